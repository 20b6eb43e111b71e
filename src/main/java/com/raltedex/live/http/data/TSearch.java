package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * Binds the capitalized JSON key "Return" to an ArrayList of TUser held in a field of the same
 * name.
 */
public class TSearch  {
	
	@JSONField(name = "Return")
	private ArrayList<TUser> Return;


	
	public ArrayList<TUser> getReturn() {
		return Return;
	}


	/**
	 * Assigns the field without a this qualifier; this works because the parameter is named
	 * returnList, not Return.
	 */
	public void setReturn(ArrayList<TUser> returnList) {
		Return = returnList;
	}

	
	

}
