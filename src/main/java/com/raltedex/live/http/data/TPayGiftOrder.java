/*
 * Holds the three int figures returned for a gift order: consume, creditTotal and surplus. No
 * check ties them together, such as surplus equaling a balance minus consume.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

public class TPayGiftOrder {
	
	@JSONField(name = "consume")
	private int consume;
	
	@JSONField(name = "creditTotal")
	private int creditTotal;
	
	@JSONField(name = "surplus")
	private int surplus;

	public int getConsume() {
		return consume;
	}

	public void setConsume(int consume) {
		this.consume = consume;
	}

	public int getCreditTotal() {
		return creditTotal;
	}

	public void setCreditTotal(int creditTotal) {
		this.creditTotal = creditTotal;
	}

	public int getSurplus() {
		return surplus;
	}

	public void setSurplus(int surplus) {
		this.surplus = surplus;
	}
	
	
	
}
