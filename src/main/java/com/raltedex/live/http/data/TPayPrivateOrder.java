/*
 * Holds two TUser objects under "user" and "artist". Both fields are public, so they can be read
 * or written directly as well as through the accessors.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

public class TPayPrivateOrder {
	
	
	@JSONField(name = "user")
	public TUser user;
	
	@JSONField(name = "artist")
	public TUser artist;

	public TUser getArtist() {
		return artist;
	}

	public void setArtist(TUser artist) {
		this.artist = artist;
	}

	public TUser getUser() {
		return user;
	}

	public void setUser(TUser user) {
		this.user = user;
	}
}
