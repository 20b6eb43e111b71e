/*
 * Response whose data wraps a list of TUser records, alongside the fields inherited from
 * BaseResponse.
 */
package com.raltedex.live.bean.response;

import com.raltedex.live.http.data.TUser;

import java.util.List;

public class MyFollowsResponse extends BaseResponse {
    private MyFollowers data;

    public MyFollowers getData() {
        return data;
    }

    public void setData(MyFollowers data) {
        this.data = data;
    }

    /**
     * Non-static inner class; its only content is the user list.
     */
    class MyFollowers{
        private List<TUser> list;

        public List<TUser> getList() {
            return list;
        }

        public void setList(List<TUser> list) {
            this.list = list;
        }
    }
}
