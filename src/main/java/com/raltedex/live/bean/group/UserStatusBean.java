/*
 * Plain holder of one user's admin, gag and type flags; no logic.
 */
package com.raltedex.live.bean.group;

public class UserStatusBean {

    public boolean admin;
    public int dstuid;
    public boolean gag;
    public int type;
}
