/*
 * Wraps a withdrawal history array under key list as TWithdrawRecordItem objects; callers must
 * null-check it, since the field has no initializer.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class TWithdrawRecord
{

    @JSONField(name = "list")
    private ArrayList<TWithdrawRecordItem> list;

    public ArrayList<TWithdrawRecordItem> getList()
    {
        return list;
    }

    public void setList(ArrayList<TWithdrawRecordItem> list)
    {
        this.list = list;
    }
}
