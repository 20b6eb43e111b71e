/*
 * Binds the JSON key "list" to an ArrayList of TTab, which is null if the key is absent.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class TOther {
	
	@JSONField(name = "list")
	private ArrayList<TTab> list;

	public ArrayList<TTab> getList() {
		return list;
	}

	public void setList(ArrayList<TTab> list) {
		this.list = list;
	}

	
}
