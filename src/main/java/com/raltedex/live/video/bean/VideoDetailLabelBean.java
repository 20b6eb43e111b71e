/*
 * Holds one label row for the detail screen: a class name, the slot id it came from, and the
 * values shown under it. valueList starts as an empty ArrayList, so callers can add to it without
 * setting a list first.
 */
package com.raltedex.live.video.bean;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailLabelBean {

    private String className;
    private String typeId;
    private List<String> valueList=new ArrayList<String>();

    public String getClassName() {
        return className;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<String> getValueList() {
        return valueList;
    }

    public void setValueList(List<String> valueList) {
        this.valueList = valueList;
    }
}
