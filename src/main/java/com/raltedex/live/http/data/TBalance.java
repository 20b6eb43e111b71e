/*
 * Carries the withdrawable balance as fastjson reads it, with the credit and limit keys mapped
 * onto two int fields.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Withdrawable balance. limit is the smallest amount a withdrawal may ask for.
 */
public class TBalance {
	
	/**
	 * A missing key leaves the int at 0.
	 */
	@JSONField(name = "credit")
	private int credit;
	
	@JSONField(name = "limit")
	private int limit;

	public int getCredit() {
		return credit;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

}
