/*
 * Plain holder of a list of banner entries with image, icon, link and sort fields; sort is only
 * stored, nothing here orders the list.
 */
package com.raltedex.live.bean.main;

import java.util.List;

public class BannersBean {

    public List<ListBean> list;

    public static class ListBean {
        public String icon;
        public String jumpUrl;
        public String picUrl;
        public int sort;
    }
}
