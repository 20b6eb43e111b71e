/*
 * Holds invite and cashback figures parsed by fastjson, mostly int counts plus a String id. The
 * userCountTotal field is declared after the other accessors and maps the same way, since member
 * order does not affect the binding.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

public class TInvite {

	@JSONField(name = "balance")
	private int balance;
	
	@JSONField(name = "cashback")
	private int cashback;
	
	@JSONField(name = "cashback2nd")
	private int cashback2nd;
	
	/**
	 * uid here is an int, while TCar keeps uid as a long; a payload value above the int range does
	 * not fit this field.
	 */
	@JSONField(name = "uid")
	private int uid;
	
	@JSONField(name = "userCount2nd")
	private int userCount2nd;
	

	/**
	 * id is a String, unlike the numeric ids elsewhere, so it keeps any text form the server
	 * sends, including leading zeros.
	 */
	@JSONField(name = "id")
	private String id;
	
	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}
	
	public int getCashback() {
		return cashback;
	}

	public void setCashback(int cashback) {
		this.cashback = cashback;
	}
	
	public int getCashback2nd() {
		return cashback2nd;
	}

	public void setCashback2nd(int cashback2nd) {
		this.cashback2nd = cashback2nd;
	}
	
	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
	
	public int getUserCount2nd() {
		return userCount2nd;
	}

	public void setUserCount2nd(int userCount2nd) {
		this.userCount2nd = userCount2nd;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * Declared after the accessors above but bound by its annotation like the others; it defaults
	 * to 0 when the key is missing.
	 */
	@JSONField(name = "userCountTotal")
 	private int userCountTotal;
	
	public int getUserCountTotal() {
		return userCountTotal;
	}

	public void setUserCountTotal(int userCountTotal) {
		this.userCountTotal = userCountTotal;
	}
	
}
