/*
 * Holds four TUser ranking lists from the JSON keys anchorAll, userAll, anchorDay and userDay.
 * Each list is set and returned by reference with no sorting or copying, so the order is exactly
 * what the payload gave. Any of the four is null when its key is missing.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class TRank {
	
	@JSONField(name = "anchorAll")
	private ArrayList<TUser> anchorAll;
	
	@JSONField(name = "userAll")
	private ArrayList<TUser> userAll;
	
	@JSONField(name = "anchorDay")
	private ArrayList<TUser> anchorDay;
	
	@JSONField(name = "userDay")
	private ArrayList<TUser> userDay;

	
	public ArrayList<TUser> getAnchorAll() {
		return anchorAll;
	}

	public void setAnchorAll(ArrayList<TUser> anchorAll) {
		this.anchorAll = anchorAll;
	}

	
	public ArrayList<TUser> getUserAll() {
		return userAll;
	}

	public void setUserAll(ArrayList<TUser> userAll) {
		this.userAll = userAll;
	}

	
	
	public ArrayList<TUser> getAnchorDay() {
		return anchorDay;
	}

	public void setAnchorDay(ArrayList<TUser> anchorDay) {
		this.anchorDay = anchorDay;
	}

	public ArrayList<TUser> getUserDay() {
		return userDay;
	}

	public void setUserDay(ArrayList<TUser> userDay) {
		this.userDay = userDay;
	}
	
	
	
}
