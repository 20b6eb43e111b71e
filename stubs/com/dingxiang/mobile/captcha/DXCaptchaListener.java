// Stand-in for the captcha SDK (com.dingxiang.mobile.captcha), which is not served: a plain
// captcha stand-in with no captcha service behind it.
package com.dingxiang.mobile.captcha;

import android.webkit.WebView;

import java.util.Map;

public interface DXCaptchaListener {

    /** On DXCAPTCHA_SUCCESS, param holds the "token". webView is null: the stand-in shows no page. */
    void handleEvent(WebView webView, DXCaptchaEvent event, Map<String, String> param);
}
