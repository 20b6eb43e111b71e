/*
 * Wraps a JSON "list" array as an ArrayList of TCar entries, and leaves it null if the key is
 * absent.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class TCarMyData {
	
	@JSONField(name = "list")
	private ArrayList<TCar> list;

	public ArrayList<TCar> getList() {
		return list;
	}

	public void setList(ArrayList<TCar> list) {
		this.list = list;
	}

}
