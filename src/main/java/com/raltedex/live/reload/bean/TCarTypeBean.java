/*
 * Holds one row model for a multi-type list: a class name, a list of TCar entries and two separate
 * int type fields. The list adapter reads getItemType, which returns itemType only; stateTye is
 * kept apart from it, and both default to LAYOUT_CLASS.
 */
package com.raltedex.live.reload.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.raltedex.live.http.data.TCar;

import java.util.ArrayList;
import java.util.List;

public class TCarTypeBean implements MultiItemEntity {
    public static final int LAYOUT_CLASS = 0;
    public static final int LAYOUT_LIST = 1;

    private int stateTye = LAYOUT_CLASS;
    private String className;
    /**
     * Starts as an empty list, but settCarList can replace it with any list, including null.
     */
    private List<TCar> tCarList = new ArrayList<>();

    public int getStateTye() {
        return stateTye;
    }

    public void setStateTye(int stateTye) {
        this.stateTye = stateTye;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<TCar> gettCarList() {
        return tCarList;
    }

    public void settCarList(List<TCar> tCarList) {
        this.tCarList = tCarList;
    }

    private int itemType = LAYOUT_CLASS;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
