/*
 * Public fields with no logic, so every screen holding the same instance sees the changes the
 * others make.
 */
package com.raltedex.live.v2.activity.squar;

import com.raltedex.live.bean.group.GroupMainBean;

import java.util.List;

/**
 * The group whose screens are open (app.sGroupInfo): filled from 1/group/getGroupMain and
 * 1/group/entryGroup by GroupChatFrag, read and updated by the settings and edit screens.
 */
public class GroupInfo {
    public int groupId;
    public String groupName;
    public int memberCount;
    public String notice;
    public List<GroupMainBean.UserListBean> userList;

    /**
     * The current user's state in this group.
     */
    public boolean admin;
    public int chatRepeatTime;
    public boolean disturb;
    public String nickname;
    public boolean top;
}
