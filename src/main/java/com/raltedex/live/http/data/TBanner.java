/*
 * Carries a parsed JSON object whose "list" array becomes an ArrayList of TBannerItem, returned
 * and replaced as one reference.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class TBanner {
	
	@JSONField(name = "list")
	private ArrayList<TBannerItem> list;

	public ArrayList<TBannerItem> getList() {
		return list;
	}

	public void setList(ArrayList<TBannerItem> list) {
		this.list = list;
	}

	
	
}
