/*
 * Holds one video parsed by fastjson: its name, path and play count plus two matching sets of five
 * class fields. The outer class1 to class5 carry the video's values for each group, and the nested
 * Label carries the group names under the same keys. Value field N therefore belongs with label
 * name N, and a group with no name in Label has no heading for its values.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One video with its five label groups. classN holds the group's values, comma-separated; the
 * group names come from label.
 */
public class TVideoDetail
{

    @JSONField(name = "videoName")
    private String videoName;

    @JSONField(name = "videoPath")
    private String videoPath;

    /**
     * A missing key leaves 0.
     */
    @JSONField(name = "playCount")
    private int playCount;

    /**
     * The nested object under the label key; it is null when the key is missing, so check it
     * before reading any group name.
     */
    @JSONField(name = "label")
    private Label label;

    /**
     * Comma-separated text, so "a,b" holds two values of group 1; it stays null when the key is
     * missing, and so does each of the other classN fields.
     */
    @JSONField(name = "class1")
    private String class1;

    @JSONField(name = "class2")
    private String class2;

    @JSONField(name = "class3")
    private String class3;

    @JSONField(name = "class4")
    private String class4;

    @JSONField(name = "class5")
    private String class5;

    public String getVideoName()
    {
        return videoName;
    }

    public void setVideoName(String videoName)
    {
        this.videoName = videoName;
    }

    public String getVideoPath()
    {
        return videoPath;
    }

    public void setVideoPath(String videoPath)
    {
        this.videoPath = videoPath;
    }

    public int getPlayCount()
    {
        return playCount;
    }

    public void setPlayCount(int playCount)
    {
        this.playCount = playCount;
    }

    public Label getLabel()
    {
        return label;
    }

    public void setLabel(Label label)
    {
        this.label = label;
    }

    public String getClass1()
    {
        return class1;
    }

    public void setClass1(String class1)
    {
        this.class1 = class1;
    }

    public String getClass2()
    {
        return class2;
    }

    public void setClass2(String class2)
    {
        this.class2 = class2;
    }

    public String getClass3()
    {
        return class3;
    }

    public void setClass3(String class3)
    {
        this.class3 = class3;
    }

    public String getClass4()
    {
        return class4;
    }

    public void setClass4(String class4)
    {
        this.class4 = class4;
    }

    public String getClass5()
    {
        return class5;
    }

    public void setClass5(String class5)
    {
        this.class5 = class5;
    }

    /**
     * The names of the five label groups; a null name means the group is not shown.
     */
    public static class Label
    {

        /**
         * Same keys as the outer value fields, but here each holds a group's display name rather
         * than its values.
         */
        @JSONField(name = "class1")
        private String class1;

        @JSONField(name = "class2")
        private String class2;

        @JSONField(name = "class3")
        private String class3;

        @JSONField(name = "class4")
        private String class4;

        @JSONField(name = "class5")
        private String class5;

        public String getClass1()
        {
            return class1;
        }

        public void setClass1(String class1)
        {
            this.class1 = class1;
        }

        public String getClass2()
        {
            return class2;
        }

        public void setClass2(String class2)
        {
            this.class2 = class2;
        }

        public String getClass3()
        {
            return class3;
        }

        public void setClass3(String class3)
        {
            this.class3 = class3;
        }

        public String getClass4()
        {
            return class4;
        }

        public void setClass4(String class4)
        {
            this.class4 = class4;
        }

        public String getClass5()
        {
            return class5;
        }

        public void setClass5(String class5)
        {
            this.class5 = class5;
        }
    }
}
