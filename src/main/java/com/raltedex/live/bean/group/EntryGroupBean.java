/*
 * Plain holder of public group fields with no logic; unset fields keep Java defaults.
 */
package com.raltedex.live.bean.group;

public class EntryGroupBean {

    public boolean admin;
    public int chatRepeatTime;
    public boolean disturb;
    public int memberCount;
    public String nickname;
    public boolean top;
}
