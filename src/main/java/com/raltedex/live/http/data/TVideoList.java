/*
 * Wraps the JSON array under key list as TVideo objects; the list stays null if the key is absent.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class TVideoList
{

    @JSONField(name = "list")
    private ArrayList<TVideo> list;

    public ArrayList<TVideo> getList()
    {
        return list;
    }

    public void setList(ArrayList<TVideo> list)
    {
        this.list = list;
    }
}
