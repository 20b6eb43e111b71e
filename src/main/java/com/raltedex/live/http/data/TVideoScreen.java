/*
 * Wraps the JSON array under key list as TVideoLabelList entries; the list is null when the
 * response omits that key.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class TVideoScreen
{

    @JSONField(name = "list")
    private ArrayList<TVideoLabelList> list;

    public ArrayList<TVideoLabelList> getList()
    {
        return list;
    }

    public void setList(ArrayList<TVideoLabelList> list)
    {
        this.list = list;
    }
}
