/*
 * Plain holder of a joinable group's id, avatar, member count and name, with public fields and a
 * toString that quotes the strings.
 */
package com.raltedex.live.bean.squar;

public class JoinableGroupBean {
    public int groupId;
    public String avatar;
    public int memberCount;
    public String name;

    @Override
    public String toString() {
        return "JoinableGroupBean{" +
                "groupId=" + groupId +
                ", avatar='" + avatar + '\'' +
                ", memberCount=" + memberCount +
                ", name='" + name + '\'' +
                '}';
    }
}
