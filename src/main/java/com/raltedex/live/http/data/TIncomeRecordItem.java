/*
 * Holds one recharge record parsed by fastjson: the amount as text, the pay time and a numeric
 * status.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One recharge record. paytime is in milliseconds since the epoch; status 2 means paid.
 */
public class TIncomeRecordItem {
	
	@JSONField(name = "amount")
	private String amount;
	
	/**
	 * A long because millisecond timestamps are far beyond the int range.
	 */
	@JSONField(name = "paytime")
	private long paytime;
	
	@JSONField(name = "status")
	private int status;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public long getPaytime() {
		return paytime;
	}

	public void setPaytime(long paytime) {
		this.paytime = paytime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
