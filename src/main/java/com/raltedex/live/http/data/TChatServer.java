/*
 * Holds a flat set of settings parsed from one JSON object: timing and level numbers, an ip and
 * port pair, share texts, and many URL and message strings. Each private field is bound to its
 * JSON key by @JSONField and has a plain getter and setter declared right after it. No accessor
 * validates, trims or combines values, so an absent key leaves an int at 0 and a String at null,
 * and callers must handle both.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

public class TChatServer {

	/**
	 * freeTime, minute and chatLevel are plain ints; they keep whatever number the payload holds,
	 * including zero or negative values.
	 */
	@JSONField(name = "freeTime")
	private int freeTime;
	
	
	public int getFreeTime() {
		return freeTime;
	}

	public void setFreeTime(int freeTime) {
		this.freeTime = freeTime;
	}
	
	
	@JSONField(name = "minute")
	private int minute;
	
	
	
	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}
	
	
	@JSONField(name = "chatLevel")
	private int chatLevel;
	
	

	public int getChatLevel() {
		return chatLevel;
	}

	public void setChatLevel(int chatLevel) {
		this.chatLevel = chatLevel;
	}
	
	
	/**
	 * ip is kept as an unparsed String and port as an int with no range check, so a caller that
	 * opens a connection from them gets exactly what the server sent; a missing port reads as 0.
	 */
	@JSONField(name = "ip")
	private String ip;
	
	
	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
	
	@JSONField(name = "port")
	private int port;

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
	
	/**
	 * userLevelRule and the share texts below are opaque Strings; any structure inside them is
	 * left to the code that reads them.
	 */
	@JSONField(name = "userLevelRule")
	private String userLevelRule;

	public String getUserLevelRule() {
		return userLevelRule;
	}

	public void setUserLevelRule(String userLevelRule) {
		this.userLevelRule = userLevelRule;
	}
	
	@JSONField(name = "roomWelcome")
	private String roomWelcome;

	public String getRoomWelcome() {
		return roomWelcome;
	}

	public void setRoomWelcome(String roomWelcome) {
		this.roomWelcome = roomWelcome;
	}
	
	@JSONField(name = "shareContent")
	private String shareContent;

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}
	
	@JSONField(name = "shareUrl")
	private String shareUrl;

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	
	@JSONField(name = "shareRule")
	private String shareRule;

	public String getShareRule() {
		return shareRule;
	}

	public void setShareRule(String shareRule) {
		this.shareRule = shareRule;
	}
	
	/**
	 * min and max are stored independently, and nothing here enforces min <= max, so callers that
	 * use them as bounds must order them themselves.
	 */
	@JSONField(name = "min")
	private int min;

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}
	
	@JSONField(name = "max")
	private int max;

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}
	
	/**
	 * rewardUrl, approveUrl, earnUrl, helpUrl, aboutUrl and levelUrl are raw Strings, not parsed
	 * into URL objects, so a malformed value only fails where it is used.
	 */
	@JSONField(name = "rewardUrl")
	private String rewardUrl;

	public String getRewardUrl() {
		return rewardUrl;
	}

	public void setRewardUrl(String rewardUrl) {
		this.rewardUrl = rewardUrl;
	}
	
	
	@JSONField(name = "approveUrl")
	private String approveUrl;

	public String getApproveUrl() {
		return approveUrl;
	}

	public void setApproveUrl(String approveUrl) {
		this.approveUrl = approveUrl;
	}
	
	@JSONField(name = "earnUrl")
	private String earnUrl;

	public String getEarnUrl() {
		return earnUrl;
	}

	public void setEarnUrl(String earnUrl) {
		this.earnUrl = earnUrl;
	}
	
	@JSONField(name = "helpUrl")
	private String helpUrl;

	public String getHelpUrl() {
		return helpUrl;
	}

	public void setHelpUrl(String helpUrl) {
		this.helpUrl = helpUrl;
	}
	
	@JSONField(name = "aboutUrl")
	private String aboutUrl;

	public String getAboutUrl() {
		return aboutUrl;
	}

	public void setAboutUrl(String aboutUrl) {
		this.aboutUrl = aboutUrl;
	}
	
	/**
	 * imageDomain is stored as a single String, and any joining of it with image paths happens
	 * outside this class.
	 */
	@JSONField(name = "imageDomain")
	private String imageDomain;
	
	
	public String getImageDomain() {
		return imageDomain;
	}

	public void setImageDomain(String imageDomain) {
		this.imageDomain = imageDomain;
	}
	
	
	@JSONField(name = "levelUrl")
	private String levelUrl;

	public String getLevelUrl() {
		return levelUrl;
	}

	public void setLevelUrl(String levelUrl) {
		this.levelUrl = levelUrl;
	}
	
	
	@JSONField(name = "shareCopy")
	private String shareCopy;

	public String getShareCopy() {
		return shareCopy;
	}

	public void setShareCopy(String shareCopy) {
		this.shareCopy = shareCopy;
	}
	
	
	/**
	 * emptyBalance and chatError hold message text from the payload as-is; an absent key yields
	 * null rather than an empty string.
	 */
	@JSONField(name = "emptyBalance")
	private String emptyBalance;

	public String getEmptyBalance() {
		return emptyBalance;
	}

	public void setEmptyBalance(String emptyBalance) {
		this.emptyBalance = emptyBalance;
	}
	
	
	
	@JSONField(name = "chatError")
	private String chatError;

	public String getChatError() {
		return chatError;
	}

	public void setChatError(String chatError) {
		this.chatError = chatError;
	}
	
	
	@JSONField(name = "adtext")
	private String adtext;

	public String getAdtext() {
		return adtext;
	}

	public void setAdtext(String adtext) {
		this.adtext = adtext;
	}
	
	@JSONField(name = "shareWithdrawHelp")
	private String shareWithdrawHelp;

	public String getShareWithdrawHelp() {
		return shareWithdrawHelp;
	}

	public void setShareWithdrawHelp(String shareWithdrawHelp) {
		this.shareWithdrawHelp = shareWithdrawHelp;
	}
	
	/**
	 * shareQR is a String like the other share fields; its content is not interpreted here.
	 */
	@JSONField(name = "shareQR")
	private String shareQR;

	public String getShareQR() {
		return shareQR;
	}

	public void setShareQR(String shareQR) {
		this.shareQR = shareQR;
	}

	
	
}
