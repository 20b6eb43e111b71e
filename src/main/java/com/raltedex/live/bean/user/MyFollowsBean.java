/*
 * Holds a public list of TUser records, null until assigned.
 */
package com.raltedex.live.bean.user;

import com.raltedex.live.http.data.TUser;

import java.util.List;

public class MyFollowsBean {

    public List<TUser> list;

}
