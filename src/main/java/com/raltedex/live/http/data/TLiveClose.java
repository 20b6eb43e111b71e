/*
 * Holds the totals reported when a live session closes: persontimes, roomlikes and creditTotal as
 * ints, and timeslong as a long. Each is copied straight from its JSON key with no derived values.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

public class TLiveClose {

	
	@JSONField(name = "persontimes")
	private int persontimes;
	
	/**
	 * timeslong is the one long field here, so it can hold values beyond the int range used by the
	 * counters.
	 */
	@JSONField(name = "timeslong")
	private long timeslong;
	
	@JSONField(name = "roomlikes")
	private int roomlikes;
	
	@JSONField(name = "creditTotal")
	private int creditTotal;
	public int getCreditTotal() {
		return creditTotal;
	}

	public void setCreditTotal(int creditTotal) {
		this.creditTotal = creditTotal;
	}
	
	public int getPersontimes() {
		return persontimes;
	}

	public void setPersontimes(int persontimes) {
		this.persontimes = persontimes;
	}
	
	
	public int getRoomlikes() {
		return roomlikes;
	}

	public void setRoomlikes(int roomlikes) {
		this.roomlikes = roomlikes;
	}

	public long getTimeslong() {
		return timeslong;
	}

	public void setTimeslong(long timeslong) {
		this.timeslong = timeslong;
	}
	
	
	
}
