/*
 * Maps a response that extends BaseResponse with one data object, and fastjson binds each field to
 * the JSON key named in its JSONField annotation, so the Java names can change without changing
 * the keys read. The payload is three TUser lists held by the nested Data class.
 */
package com.raltedex.live.bean.follow;

import com.alibaba.fastjson.annotation.JSONField;
import com.raltedex.live.bean.response.BaseResponse;
import com.raltedex.live.http.data.TUser;

import java.util.List;

public class FollowBean extends BaseResponse {
    @JSONField(name = "data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Each list stays null when its key is absent from the JSON, so callers should check for null
     * before iterating; an empty JSON array yields an empty list instead.
     */
    public static class Data {
        @JSONField(name = "lived")
        private List<TUser> lived;
        @JSONField(name = "living")
        private List<TUser> living;
        @JSONField(name = "recommend")
        private List<TUser> recommend;

        public List<TUser> getLived() {
            return lived;
        }

        public void setLived(List<TUser> lived) {
            this.lived = lived;
        }

        public List<TUser> getLiving() {
            return living;
        }

        public void setLiving(List<TUser> living) {
            this.living = living;
        }

        public List<TUser> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<TUser> recommend) {
            this.recommend = recommend;
        }
    }
}
