/*
 * Response whose data is one WeiboVerified record, alongside fields inherited from BaseResponse;
 * null until set.
 */
package com.raltedex.live.bean.response;

import com.raltedex.live.bean.WeiboVerified;

public class WeiboVerifiedResponse extends BaseResponse {
    private WeiboVerified data;

    public WeiboVerified getData() {
        return data;
    }

    public void setData(WeiboVerified data) {
        this.data = data;
    }
}
