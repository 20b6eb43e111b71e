/*
 * Holds privacy and videoline as ints and liveStatus as a boolean parsed from JSON. The boolean
 * uses the isLiveStatus/setLiveStatus pair, and an absent key leaves it false.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

public class TLivePrivateStatus {
	
	
	@JSONField(name = "privacy")
	private int privacy;
	
	@JSONField(name = "videoline")
	private int videoline;

	@JSONField(name = "liveStatus")
	private boolean liveStatus;

	public boolean isLiveStatus() {
		return liveStatus;
	}

	public void setLiveStatus(boolean liveStatus) {
		this.liveStatus = liveStatus;
	}

	public int getPrivacy() {
		return privacy;
	}

	public void setPrivacy(int privacy) {
		this.privacy = privacy;
	}

	public int getVideoline() {
		return videoline;
	}

	public void setVideoline(int videoline) {
		this.videoline = videoline;
	}
	
	
}
