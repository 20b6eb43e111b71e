/*
 * Response whose data is a single TUser, alongside fields inherited from BaseResponse.
 */
package com.raltedex.live.bean.response;

import com.raltedex.live.http.data.TUser;

public class UserInfoResponse extends BaseResponse {
    private TUser data;

    public TUser getData() {
        return data;
    }

    public void setData(TUser data) {
        this.data = data;
    }

}
