/*
 * Holds one public int, chatRepeatTime, which is zero until assigned.
 */
package com.raltedex.live.bean.squar;

public class SquarEntryBean {
    public int chatRepeatTime;

}
