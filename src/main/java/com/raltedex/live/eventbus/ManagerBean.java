/*
 * Event wrapping a single TUser, fixed at construction with no setter to replace it.
 */
package com.raltedex.live.eventbus;

import com.raltedex.live.http.data.TUser;

/**
 * 管理员状态更新
 */
public class ManagerBean
{
    private TUser userInfo;

    public ManagerBean(TUser userInfo)
    {
        this.userInfo = userInfo;
    }

    public TUser getUserInfo()
    {
        return userInfo;
    }
}
