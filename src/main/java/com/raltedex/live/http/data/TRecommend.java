/*
 * Holds the list of rooms that fastjson reads from the list key.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * Wrapper for a "list" of rooms (anchors). getList() is null when the key is missing.
 */
public class TRecommend {
	
	@JSONField(name = "list")
	private ArrayList<TUser> list;

	public ArrayList<TUser> getList() {
		return list;
	}

	public void setList(ArrayList<TUser> list) {
		this.list = list;
	}

}
