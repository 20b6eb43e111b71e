/*
 * A plain holder whose three text fields stay null until set. Content and date have getters and
 * setters; state has only a setter.
 */
package com.raltedex.live.v2.model;

/**
 * One row of a withdraw or extension record list: content text, date text and state text.
 */
public class WithdrawRecordModel {

	private String content;
	private String date;
	private String state;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setState(String state) {
		this.state = state;
	}
}
