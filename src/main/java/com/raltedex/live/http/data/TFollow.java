/*
 * Groups three TUser lists parsed from the JSON keys "lived", "living" and "recommend". Each list
 * is set independently, so any one of them may be null while the others are filled.
 * TSearchRecommend has the same shape.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class TFollow {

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
