/*
 * Groups a notice String with two lists, "menu" of TMenu and "method" of TMethod. Each is parsed
 * independently, so either list may be null or empty apart from the other.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class TPayment {
	
	@JSONField(name = "notice")
	private String notice;

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	@JSONField(name = "menu")
	private List<TMenu> menu;

	public List<TMenu> getMenu() {
		return menu;
	}

	public void setMenu(List<TMenu> menu) {
		this.menu = menu;
	}

	
	@JSONField(name = "method")
	private List<TMethod> method;

	public List<TMethod> getMethod() {
		return method;
	}

	public void setMethod(List<TMethod> method) {
		this.method = method;
	}

	
	
	

}
