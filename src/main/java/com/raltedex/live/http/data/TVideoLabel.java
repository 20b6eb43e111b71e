/*
 * Holds one label chip: labelName and typeId come from JSON, while viewType is a client-side
 * marker that tells the list which kind of chip to draw.
 */
package com.raltedex.live.http.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One label chip of a screening group. viewType is set on the client only: 0 is a real label,
 * 1 the "更多" entry and 2 the "收起" entry.
 */
public class TVideoLabel
{

    @JSONField(name = "labelName")
    private String labelName;

    @JSONField(name = "typeId")
    private int typeId;

    /**
     * Has no JSONField mapping, so it stays 0 unless the data carries a viewType key; parsed
     * labels therefore start as real labels.
     */
    private int viewType;

    public String getLabelName()
    {
        return labelName;
    }

    public void setLabelName(String labelName)
    {
        this.labelName = labelName;
    }

    public int getTypeId()
    {
        return typeId;
    }

    public void setTypeId(int typeId)
    {
        this.typeId = typeId;
    }

    public int getViewType()
    {
        return viewType;
    }

    public void setViewType(int viewType)
    {
        this.viewType = viewType;
    }
}
