/*
 * Holds one level-table row parsed by fastjson from the level and exp keys.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One row of the level table: a level and the experience it needs, both kept as text.
 */
public class TLevel {
	
	@JSONField(name = "level")
	private String level;
	
	/**
	 * Kept as text, so any comparison or arithmetic on it needs parsing first.
	 */
	@JSONField(name = "exp")
	private String exp;

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

}
