package com.raltedex.live.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.raltedex.live.http.data.TUser;

import java.util.List;

/**
 * One page of fans or supporters (the data part of the reply). getList() is null when the key
 * is missing.
 */
public class MyFansOrSupport {

    /**
     * The JSONField annotation ties this field to the JSON key "list", so renaming the Java field
     * does not change which key is read.
     */
    @JSONField(name = "list")
    private List<TUser> list;

    public List<TUser> getList() {
        return list;
    }

    public void setList(List<TUser> list) {
        this.list = list;
    }
}
