/*
 * Describes one video item decoded by fastjson: its id, cover image path, play count, a submeterId
 * and a name.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

public class TVideo
{

    @JSONField(name = "id")
    public int id;//视频id

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getImagePath()
    {
        return imagePath;
    }

    public void setImagePath(String imagePath)
    {
        this.imagePath = imagePath;
    }

    public int getPlayCount()
    {
        return playCount;
    }

    public void setPlayCount(int playCount)
    {
        this.playCount = playCount;
    }

    public int getSubmeterId()
    {
        return submeterId;
    }

    public void setSubmeterId(int submeterId)
    {
        this.submeterId = submeterId;
    }

    public String getVideoName()
    {
        return videoName;
    }

    public void setVideoName(String videoName)
    {
        this.videoName = videoName;
    }

    @JSONField(name = "imagePath")
    public String imagePath;//图片路径

    @JSONField(name = "playCount")
    public int playCount;//播放次数

    /**
     * submeterId and videoName are package-private rather than public, so code outside this
     * package reaches them only through the accessors above, which fastjson also uses to fill
     * them.
     */
    @JSONField(name = "submeterId")
    int submeterId;

    @JSONField(name = "videoName")
    String videoName;
}
