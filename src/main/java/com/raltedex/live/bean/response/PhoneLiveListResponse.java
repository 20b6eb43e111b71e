/*
 * Response whose data is a list of PhoneLiveAnchor entries, alongside fields inherited from
 * BaseResponse; null until set.
 */
package com.raltedex.live.bean.response;

import com.raltedex.live.bean.PhoneLiveAnchor;

import java.util.List;

public class PhoneLiveListResponse extends BaseResponse {
    private List<PhoneLiveAnchor> data;

    public List<PhoneLiveAnchor> getData() {
        return data;
    }

    public void setData(List<PhoneLiveAnchor> data) {
        this.data = data;
    }
}
