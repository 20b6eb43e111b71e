/*
 * Describes a live stream entry: the stream url, several int settings, a levelTip flag and a
 * nested TUser under "artistInfo". fastjson builds the nested TUser from its own JSON object, so
 * it is null when that key is absent.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

public class TLiveStream {
	
	@JSONField(name = "url")
	private String url;
	
	@JSONField(name = "videoline")
	private int videoline;
	
	/**
	 * h265 is stored as an int, not a boolean, so callers compare it against the numbers the
	 * server sends.
	 */
	@JSONField(name = "h265")
	private int h265;
	

	@JSONField(name = "opentime")
	private int opentime;
	
	/**
	 * privacy and videoline also appear in TLivePrivateStatus under the same JSON keys and types.
	 */
	@JSONField(name = "privacy")
	private int privacy;
	
	public int getPrivacy() {
		return privacy;
	}

	public void setPrivacy(int privacy) {
		this.privacy = privacy;
	}

	@JSONField(name = "levelTip")
	private boolean levelTip;

	public boolean isLevelTip() {
		return levelTip;
	}

	public void setLevelTip(boolean levelTip) {
		this.levelTip = levelTip;
	}

	/**
	 * The nested user is held by reference; changes made through the getter's result affect this
	 * object's state.
	 */
	@JSONField(name = "artistInfo")
	private TUser artistInfo;

	public TUser getArtistInfo() {
		return artistInfo;
	}

	public void setArtistInfo(TUser artistInfo) {
		this.artistInfo = artistInfo;
	}

	public int getOpentime() {
		return opentime;
	}

	public void setOpentime(int opentime) {
		this.opentime = opentime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getVideoline() {
		return videoline;
	}

	public void setVideoline(int videoline) {
		this.videoline = videoline;
	}

	public int getH265() {
		return h265;
	}

	public void setH265(int h265) {
		this.h265 = h265;
	}
	
	
	

}
