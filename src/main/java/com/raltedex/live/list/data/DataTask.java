/*
 * Plain record with public fields for one data request: request type, url, category, task id, a
 * map of string arguments and a response string.
 */
package com.raltedex.live.list.data;

import com.raltedex.live.list.LModel;

import java.util.HashMap;

public class DataTask {

    @SuppressWarnings("WeakerAccess")
    public HashMap<String,String> args = new HashMap<>();

    public LModel.RequestType requstType;
    public String url;
    public String category;
    public int taskId;

    public String response;

}
