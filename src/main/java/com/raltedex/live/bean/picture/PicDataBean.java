/*
 * Plain holder of one picture record's id, name, type and creation value; no logic.
 */
package com.raltedex.live.bean.picture;

public class PicDataBean {

    public int createAt;
    public int id;
    public String picName;
    public int type;
}
