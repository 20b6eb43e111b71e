/*
 * Holds one banner parsed by fastjson; every field is a String taken from the JSON key of the same
 * name, and a missing key leaves it null.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One banner. jumpType "0" opens jumpUrl in the in-app web page; any other type hands it to the
 * system. picUrl is the banner picture, icon the small image used in the room.
 */
public class TBannerItem {
	
	@JSONField(name = "name")
	private String name;
	
	@JSONField(name = "picUrl")
	private String picUrl;
	
	@JSONField(name = "icon")
	private String icon;
	
	@JSONField(name = "jumpUrl")
	private String jumpUrl;
	
	/**
	 * Held as a String, so any check against the type values is a text comparison.
	 */
	@JSONField(name = "jumpType")
	private String jumpType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public String getJumpType() {
		return jumpType;
	}

	public void setJumpType(String jumpType) {
		this.jumpType = jumpType;
	}

}
