/*
 * Mutable event pairing a user id with a boolean focus status; both are set in the constructor and
 * can be changed afterwards through setters.
 */
package com.raltedex.live.eventbus;

/**
 * 焦点发生变化
 */
public class FocusBean
{
    private int uid;
    private boolean focusStatus;

    public FocusBean(int uid, boolean focusStatus)
    {
        this.uid = uid;
        this.focusStatus = focusStatus;
    }

    public int getUid()
    {
        return uid;
    }

    public void setUid(int uid)
    {
        this.uid = uid;
    }

    public boolean isFocusStatus()
    {
        return focusStatus;
    }

    public void setFocusStatus(boolean focusStatus)
    {
        this.focusStatus = focusStatus;
    }
}
