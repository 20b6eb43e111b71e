/*
 * Chat message item mapped by fastjson, each public field bound through JSONField to a JSON key of
 * the same name; toString renders every field as name=value pairs, quoting the string fields.
 */
package com.raltedex.live.bean.squar;

import com.alibaba.fastjson.annotation.JSONField;

public class ChatMsgItemInfoBean {
    @JSONField(name = "id")
    public int id;
    @JSONField(name = "anchorLevel")
    public int anchorLevel;
    @JSONField(name = "avatar")
    public String avatar;
    @JSONField(name = "level")
    public int level;
    @JSONField(name = "levelImage")
    public String levelImage;
    @JSONField(name = "levelStage")
    public int levelStage;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "nickname")
    public String nickname;
    /**
     * Typed as boolean rather than a numeric code, so only two values can be held.
     */
    @JSONField(name = "sex")
    public boolean sex;
    @JSONField(name = "time")
    public int time;
    @JSONField(name = "uid")
    public int uid;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and a null string prints as null.
        return "ChatMsgItemInfoBean{" +
                "id=" + id +
                ", anchorLevel=" + anchorLevel +
                ", avatar='" + avatar + '\'' +
                ", level=" + level +
                ", levelImage='" + levelImage + '\'' +
                ", levelStage=" + levelStage +
                ", msg='" + msg + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", time=" + time +
                ", uid=" + uid +
                '}';
    }
}
