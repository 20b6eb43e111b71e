/*
 * Response carrying a single PhoneLiveImage as its data, alongside the fields inherited from
 * BaseResponse.
 */
package com.raltedex.live.bean.response;

import com.raltedex.live.bean.PhoneLiveImage;

public class PhoneLiveInfoResponse extends BaseResponse {
    private PhoneLiveImage data;

    public PhoneLiveImage getData() {
        return data;
    }

    public void setData(PhoneLiveImage data) {
        this.data = data;
    }
}
