/*
 * Holds three TUser lists from "lived", "living" and "recommend", matching TFollow field for
 * field. Each list is independent and stays null when its key is absent.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class TSearchRecommend {
	
	@JSONField(name = "lived")
	private List<TUser> lived;

	@JSONField(name = "living")
	private List<TUser> living;

	@JSONField(name = "recommend")
	private List<TUser> recommend;

	public List<TUser> getLived() {
		return lived;
	}

	public void setLived(List<TUser> lived) {
		this.lived = lived;
	}

	public List<TUser> getLiving() {
		return living;
	}

	public void setLiving(List<TUser> living) {
		this.living = living;
	}

	public List<TUser> getRecommend() {
		return recommend;
	}

	public void setRecommend(List<TUser> recommend) {
		this.recommend = recommend;
	}



}
