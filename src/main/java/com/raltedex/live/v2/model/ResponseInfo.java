/*
 * Wraps an org.json JSONObject, either built empty to be filled through put or parsed from a
 * response string with code, data and message copied out. The getters use the opt methods, so a
 * missing key yields 0, an empty string, false or NaN instead of throwing.
 */
package com.raltedex.live.v2.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ResponseInfo implements Serializable{

	public int code;
	public String data;
	public String message;
	public JSONObject resObj = null;

	public ResponseInfo() {
		try {
			resObj = new JSONObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ResponseInfo(String jsonString) {
		try {
			// If parsing throws, the trace is printed, resObj stays null, and code, data and
			// message keep their defaults.
			resObj = new JSONObject(jsonString);
			this.code = resObj.optInt("code");
			this.data = resObj.optString("data");
			this.message = resObj.optString("message");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void put(String key, String value) {
		try {
			resObj.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void put(String key, int value) {
		try {
			resObj.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getString(String key) {
		return resObj.optString(key);
	}

	public int getInt(String key) {
		return resObj.optInt(key);
	}

	public boolean getBoolean(String key) {
		return resObj.optBoolean(key);
	}
	
	public long getLong(String key) {
		return resObj.optLong(key);
	}
	

	public double getDouble(String key) {
		return resObj.optDouble(key);
	}

	@Override
	public String toString() {
		// Serializes the current map, including any values added through put.
		return resObj.toString();
	}
}
