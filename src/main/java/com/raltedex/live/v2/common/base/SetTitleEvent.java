/*
 * A mutable holder for a title string, null until setTitle is called.
 */
package com.raltedex.live.v2.common.base;

/**
 * 网页标题，WebViewFragment 收到页面标题后投递给自己显示。
 */
public class SetTitleEvent {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
