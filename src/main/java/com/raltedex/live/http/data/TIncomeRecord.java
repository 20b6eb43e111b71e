/*
 * Binds the JSON key "list" to an ArrayList of TIncomeRecordItem, passing the same list reference
 * in and out.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class TIncomeRecord {
	
	
	@JSONField(name = "list")
	private ArrayList<TIncomeRecordItem> list;

	public ArrayList<TIncomeRecordItem> getList() {
		return list;
	}

	public void setList(ArrayList<TIncomeRecordItem> list) {
		this.list = list;
	}

	

}
