/*
 * Binds the JSON key "content", not "list", to an ArrayList of TExtensionRecordItem, which stays
 * null when the key is missing.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class TExtensionRecord {
	
	
	
	@JSONField(name = "content")
	private ArrayList<TExtensionRecordItem> content;

	public ArrayList<TExtensionRecordItem> getContent() {
		return content;
	}

	public void setContent(ArrayList<TExtensionRecordItem> content) {
		this.content = content;
	}
	
}
