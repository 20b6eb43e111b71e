// Stand-in for the captcha SDK (com.dingxiang.mobile.captcha), which is not served: a plain
// captcha stand-in with no captcha service behind it.
package com.dingxiang.mobile.captcha;

public enum DXCaptchaEvent {
    DXCAPTCHA_SUCCESS,
    DXCAPTCHA_FAIL
}
