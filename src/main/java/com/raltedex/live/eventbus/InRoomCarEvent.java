/*
 * Carries only the entering user; getUserInfo returns null if setUserInfo was never called.
 */
package com.raltedex.live.eventbus;

import com.raltedex.live.http.data.TUser;

/**
 * Posted when a user enters the room, so the entrance car animation of that user can play.
 */
public class InRoomCarEvent
{
	private TUser userInfo;

	public TUser getUserInfo()
	{
		return userInfo;
	}

	public void setUserInfo(TUser userInfo)
	{
		this.userInfo = userInfo;
	}

}
