/*
 * Holds one home tab. id and name are public fields while type and content go through accessors,
 * and fastjson fills both kinds by their JSON keys.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One server home tab. Type 1 loads the rooms of tab id; any other type uses content instead.
 */
public class TTab {
	
	@JSONField(name = "id")
	public int id;
	
	@JSONField(name = "name")
	public String name;
	
	@JSONField(name = "type")
	private int type;
	
	@JSONField(name = "content")
	private String content;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
