/*
 * Holds one recharge package parsed by fastjson, with each field mapped by its JSON key. The
 * amount credited and the prices are kept apart: money is numeric, while the price and display
 * fields are text ready to show.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One recharge package. type picks the row layout (0, 1 or 2). payMethodId lists the ids of the
 * pay methods that offer this package, as text.
 */
public class TMenu {
	
	@JSONField(name = "id")
	private int id;
	
	@JSONField(name = "type")
	private int type;
	
	/**
	 * A double, so fractional amounts survive parsing; a missing key leaves 0.0.
	 */
	@JSONField(name = "money")
	private double money;
	
	@JSONField(name = "price")
	private String price;
	
	/**
	 * Text, so it is shown as sent; a missing key leaves null.
	 */
	@JSONField(name = "old_price")
	private String old_price;
	
	@JSONField(name = "display_buy")
	private String display_buy;
	
	@JSONField(name = "display_free")
	private String display_free;
	
	/**
	 * A single string rather than a list, so telling whether a method offers this package means
	 * matching that method's id inside the text.
	 */
	@JSONField(name = "payMethodId")
	private String payMethodId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOld_price() {
		return old_price;
	}

	public void setOld_price(String old_price) {
		this.old_price = old_price;
	}

	public String getDisplay_buy() {
		return display_buy;
	}

	public void setDisplay_buy(String display_buy) {
		this.display_buy = display_buy;
	}

	public String getDisplay_free() {
		return display_free;
	}

	public void setDisplay_free(String display_free) {
		this.display_free = display_free;
	}

	public String getPayMethodId() {
		return payMethodId;
	}

	public void setPayMethodId(String payMethodId) {
		this.payMethodId = payMethodId;
	}

}
