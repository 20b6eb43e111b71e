/*
 * Plain holder of one group member's display fields; public, no logic, unset values keep Java
 * defaults.
 */
package com.raltedex.live.bean.group;

public class GroupMemberListBean {

    public int anchorLevel;
    public String avatar;
    public String levelImage;
    public String nickname;
    public boolean sex;
    public int type;
    public int uid;
    public int userLevel;
}
