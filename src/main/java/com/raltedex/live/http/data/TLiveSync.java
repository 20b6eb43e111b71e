/*
 * Carries two parallel change lists: "updates" holds TLiveCurrentEnter entries, and "deletes"
 * holds boxed Integer values.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class TLiveSync {
	
	
	@JSONField(name = "updates")
	private ArrayList<TLiveCurrentEnter> updates;

	public ArrayList<TLiveCurrentEnter> getUpdates() {
		return updates;
	}

	public void setUpdates(ArrayList<TLiveCurrentEnter> updates) {
		this.updates = updates;
	}
	
	
	/**
	 * Elements are Integer objects, so a null element in the JSON array stays null and throws
	 * NullPointerException if unboxed to int.
	 */
	@JSONField(name = "deletes")
	private ArrayList<Integer> deletes;

	public ArrayList<Integer> getDeletes() {
		return deletes;
	}

	public void setDeletes(ArrayList<Integer> deletes) {
		this.deletes = deletes;
	}
	
	

}
