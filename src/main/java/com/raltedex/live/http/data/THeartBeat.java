/*
 * Holds three int counters from one JSON object: creditTotal, userCount and payCount, each set
 * independently and 0 when its key is absent.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

public class THeartBeat {
	
	@JSONField(name = "creditTotal")
	private int creditTotal;
	
	@JSONField(name = "userCount")
	private int userCount;
	
	@JSONField(name = "payCount")
	private int payCount;
	public int getCreditTotal() {
		return creditTotal;
	}
	public void setCreditTotal(int creditTotal) {
		this.creditTotal = creditTotal;
	}
	
	
	public int getUserCount() {
		return userCount;
	}
	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}
	public int getPayCount() {
		return payCount;
	}
	public void setPayCount(int payCount) {
		this.payCount = payCount;
	}
	
	
}
