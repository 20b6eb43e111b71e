/*
 * Row contract: create inflates a view once, refresh binds a TUser to it.
 */
package com.raltedex.live.common;

import android.view.LayoutInflater;
import android.view.View;

import com.raltedex.live.http.data.TUser;

public interface ItemView
{
    public View create(LayoutInflater layoutInflater);
    public void refresh(TUser user);
}
