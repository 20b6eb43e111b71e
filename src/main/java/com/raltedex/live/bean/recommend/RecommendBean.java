/*
 * Maps a response that extends BaseResponse with one data object, which carries a domain string, a
 * videoFlv string and a list of RecommendCellBean entries. Each field is tied to its JSON key by
 * JSONField, so renaming a Java field does not change the key read. Keys missing from the JSON
 * leave their fields null.
 */
package com.raltedex.live.bean.recommend;

import com.alibaba.fastjson.annotation.JSONField;
import com.raltedex.live.bean.response.BaseResponse;

import java.util.List;

public class RecommendBean extends BaseResponse {


    @JSONField(name = "data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        @JSONField(name = "domain")
        private String domain;
        @JSONField(name = "list")
        private List<RecommendCellBean> list;
        @JSONField(name = "videoFlv")
        private String videoFlv;


        public List<RecommendCellBean> getList() {
            return list;
        }

        public void setList(List<RecommendCellBean> list) {
            this.list = list;
        }

        /**
         * This getter and setVideoFly read and write the videoFlv field.
         */
        public String getVideoFly() {
            return videoFlv;
        }

        public void setVideoFly(String videoFly) {
            this.videoFlv = videoFly;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }
    }


}
