/*
 * Holds one extension earning parsed by fastjson: a description, the day it was created as text,
 * and the money as an int.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One extension (invite) earning. money is summed into the page total.
 */
public class TExtensionRecordItem {
	
	@JSONField(name = "description")
	private String description;
	
	@JSONField(name = "createDay")
	private String createDay;
	
	/**
	 * A missing key leaves 0, which adds nothing to a total.
	 */
	@JSONField(name = "money")
	private int money;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCreateDay() {
		return createDay;
	}

	public void setCreateDay(String createDay) {
		this.createDay = createDay;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

}
