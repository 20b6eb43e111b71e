/*
 * Holds one screening group parsed by fastjson. typeName and list come from JSON, while type and
 * beforeList are client-side display state.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * One screening group: its name and labels. type 0 shows the full list; any other type shows
 * beforeList, the folded part the client builds for long groups.
 */
public class TVideoLabelList
{

    @JSONField(name = "typeName")
    public String typeName;

    /**
     * Null when the key is missing, unlike beforeList.
     */
    @JSONField(name = "list")
    private ArrayList<TVideoLabel> list;

    /**
     * Not annotated; it starts at 0, so a parsed group shows its full list until the client
     * changes the type.
     */
    private int type;

    /**
     * Filled on the client, so it starts empty rather than null.
     */
    public ArrayList<TVideoLabel> beforeList = new ArrayList<>();

    public String getTypeName()
    {
        return typeName;
    }

    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }

    public ArrayList<TVideoLabel> getList()
    {
        return list;
    }

    public void setList(ArrayList<TVideoLabel> list)
    {
        this.list = list;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }
}
