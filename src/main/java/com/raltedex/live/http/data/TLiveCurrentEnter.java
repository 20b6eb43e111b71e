/*
 * Pairs a uid with an int enters count; TLiveSync collects these objects in its "updates" list.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

public class TLiveCurrentEnter {

	@JSONField(name = "enters")
	private int enters;
	
	@JSONField(name = "uid")
	private int uid;

	public int getEnters() {
		return enters;
	}

	public void setEnters(int enters) {
		this.enters = enters;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
	
	
	
	
}
