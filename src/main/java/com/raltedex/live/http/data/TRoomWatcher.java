/*
 * Holds one page of watchers together with the room total, parsed from the list and total keys.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * One page of a room's audience plus the room's total watcher count.
 */
public class TRoomWatcher {
	
	@JSONField(name = "list")
	private ArrayList<TUser> list;
	
	/**
	 * The whole room's count, which can exceed the size of list on a single page.
	 */
	@JSONField(name = "total")
	private int total;

	public ArrayList<TUser> getList() {
		return list;
	}

	public void setList(ArrayList<TUser> list) {
		this.list = list;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
