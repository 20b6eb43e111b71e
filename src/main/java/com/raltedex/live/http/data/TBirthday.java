/*
 * Carries the stored birthday and the values derived from it, as parsed by fastjson from keys of
 * the same names.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply to a birthday change: the stored birthday with the age and constellation derived from it.
 */
public class TBirthday {
	
	@JSONField(name = "birthday")
	private String birthday;
	
	/**
	 * A missing key leaves 0, which cannot be told apart from a real age of 0.
	 */
	@JSONField(name = "age")
	private int age;
	
	@JSONField(name = "constellation")
	private String constellation;

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

}
