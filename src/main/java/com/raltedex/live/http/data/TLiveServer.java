package com.raltedex.live.http.data;

import com.raltedex.live.bean.LiveServerInfo;

/**
 * Live server details (1/live/info). The fields are those of LiveServerInfo, which fastjson fills
 * through its public fields.
 */
public class TLiveServer extends LiveServerInfo {

}
