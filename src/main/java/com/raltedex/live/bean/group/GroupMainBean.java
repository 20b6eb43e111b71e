/*
 * Plain holder of a group's name, notice, member count and nested member records; no logic, and
 * fields are read and written directly.
 */
package com.raltedex.live.bean.group;

import java.util.List;

public class GroupMainBean {

    public int memberCount;
    public String name;
    public String notice;
    public List<UserListBean> userList;

    public static class UserListBean {

        public int anchorLevel;
        public String avatar;
        public int type;
        public int uid;
        public int userLevel;
    }
}
