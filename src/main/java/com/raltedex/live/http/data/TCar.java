/*
 * Describes one car entry parsed by fastjson, with each annotated field filled from the JSON key
 * of the same name. Keys missing from the payload leave numbers at 0 and strings at null. The isMy
 * flag is the one field without a key mapping and is set locally through setMy. TCarMyData holds
 * these entries in its list.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

public class TCar {
	
	@JSONField(name = "animationTime")
	private int animationTime;
	
	@JSONField(name = "did")
	private int did;
	
	@JSONField(name = "day")
	private int day;
	
	/**
	 * uid, id and expirTime are long, while did, day, driverId, submeterId, type, needRequire and
	 * animationTime are int, so the int fields hold only 32-bit values.
	 */
	@JSONField(name = "uid")
	private long uid;
	
	@JSONField(name = "expirTime")
	private long expirTime;
	
	/**
	 * The expirTime accessors sit above the fields declared after them; member order does not
	 * affect the JSON mapping, which goes by annotation names.
	 */
	public long getExpirTime() {
		return expirTime;
	}
	public void setExpirTime(long expirTime) {
		this.expirTime = expirTime;
	}
	
	@JSONField(name = "id")
	private long id;
	
	@JSONField(name = "imageUrl")
	private String imageUrl;
	
	@JSONField(name = "animationUrl")
	private String animationUrl;
	
	@JSONField(name = "type")
	private int type;
	
	@JSONField(name = "name")
	private String name;
	
	@JSONField(name = "needRequire")
	private int needRequire;

	@JSONField(name="driverId")
	private int driverId;
	
	public int getDriverId() {
		return driverId;
	}
	public void setDriverId(int driverId) {
		this.driverId = driverId;
	}

	
	/**
	 * Has no JSONField annotation and starts false, so it stays false until setMy is called, as
	 * when marking the entries that belong to the current user.
	 */
	private boolean isMy = false;
	
	
	@JSONField(name = "submeterId")
	private int submeterId;
	
	
	
	public int getSubmeterId() {
		return submeterId;
	}
	public void setSubmeterId(int submeterId) {
		this.submeterId = submeterId;
	}
	
	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	
	
	
	public int getDid() {
		return did;
	}
	public void setDid(int did) {
		this.did = did;
	}
	/**
	 * Boolean getter named isMy with setter setMy, following the is/set pairing for a boolean
	 * property.
	 */
	public boolean isMy() {
		return isMy;
	}
	public void setMy(boolean isMy) {
		this.isMy = isMy;
	}
	public int getAnimationTime() {
		return animationTime;
	}
	public void setAnimationTime(int animationTime) {
		this.animationTime = animationTime;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public int getNeedRequire() {
		return needRequire;
	}
	public void setNeedRequire(int needRequire) {
		this.needRequire = needRequire;
	}
	
	
	
	public int getDay() {
		return day;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public String getAnimationUrl() {
		return animationUrl;
	}
	public void setAnimationUrl(String animationUrl) {
		this.animationUrl = animationUrl;
	}
	
	

}
