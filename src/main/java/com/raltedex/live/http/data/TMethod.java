/*
 * Holds one pay method parsed by fastjson. Fields keep the server's key names, such as t_index and
 * paytype, and each missing key leaves 0 or null.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One pay method. t_index is its sort number and is also what a purchase sends as the method;
 * paytype 1 opens the order's url in an external viewer.
 */
public class TMethod {
	
	@JSONField(name = "id")
	private int id;
	
	/**
	 * Serves both ordering and identification in a purchase, so changing the sort order also
	 * changes what a purchase sends.
	 */
	@JSONField(name = "t_index")
	private int t_index;
	
	/**
	 * Only the value 1 has a defined meaning here, which is to open the order URL outside the app.
	 */
	@JSONField(name = "paytype")
	private int paytype;
	
	@JSONField(name = "name")
	private String name;
	
	@JSONField(name = "remark")
	private String remark;
	
	@JSONField(name = "logo")
	private String logo;
	
	@JSONField(name = "jumpUrl")
	private String jumpUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getT_index() {
		return t_index;
	}

	public void setT_index(int t_index) {
		this.t_index = t_index;
	}

	public int getPaytype() {
		return paytype;
	}

	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

}
