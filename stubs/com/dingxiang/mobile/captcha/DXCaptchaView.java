// Stand-in for the captcha SDK (com.dingxiang.mobile.captcha), which is not served: a plain
// captcha stand-in with no captcha service behind it.
// The captcha view is a button: tapping it passes the check and reports DXCAPTCHA_SUCCESS with a
// new token to the listener given to startToLoad.
package com.dingxiang.mobile.captcha;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DXCaptchaView extends LinearLayout {

    private final Button button;
    private String appId;
    private Map<String, Object> config;
    private DXCaptchaListener listener;

    public DXCaptchaView(Context context) {
        this(context, null);
    }

    public DXCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        button = new Button(context);
        button.setText("点击完成验证");
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Map<String, String> param = new HashMap<>();
                    param.put("token", UUID.randomUUID().toString());
                    listener.handleEvent(null, DXCaptchaEvent.DXCAPTCHA_SUCCESS, param);
                }
            }
        });
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void init(String appId) {
        this.appId = appId;
    }

    public void initConfig(Map<String, Object> config) {
        this.config = config;
    }

    /** Shows the check; its result goes to listener. */
    public void startToLoad(DXCaptchaListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
