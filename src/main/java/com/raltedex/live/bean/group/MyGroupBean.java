/*
 * Plain holder for one entry of a group list; fastjson binds its nine public fields to JSON keys
 * of the same names through JSONField, and toString prints all nine.
 */
package com.raltedex.live.bean.group;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class MyGroupBean {

        @JSONField(name = "groupId")
        public int groupId;
        @JSONField(name = "avatar")
        public String avatar;
        @JSONField(name = "messageCount")
        public int messageCount;
        @JSONField(name = "msg")
        public String msg;
        @JSONField(name = "msgTime")
        public int msgTime;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "sendUser")
        public String sendUser;
        @JSONField(name = "top")
        public boolean top;
        @JSONField(name = "images")
        public List<String> images;

    @Override
    public String toString() {
        // Wraps the string fields in single quotes and prints images through List.toString; a null
        // value prints as the text null, so groupId 3 with no avatar gives MyGroupBean{groupId=3,
        // avatar='null', and so on.
        return "MyGroupBean{" +
                "groupId=" + groupId +
                ", avatar='" + avatar + '\'' +
                ", messageCount=" + messageCount +
                ", msg='" + msg + '\'' +
                ", msgTime=" + msgTime +
                ", name='" + name + '\'' +
                ", sendUser='" + sendUser + '\'' +
                ", top=" + top +
                ", images=" + images +
                '}';
    }
}
