/*
 * Mutable holder of a banner notice's id, speed, text and count.
 */
package com.raltedex.live.bean;

public class BannerNotice
{
    public long id;
    public int speed;
    public String content;
    public int count;// 显示次数
}
