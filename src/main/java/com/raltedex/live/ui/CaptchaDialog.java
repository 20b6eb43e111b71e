/*
 * Wraps a captcha view in a title-less dialog. Call init before showing, so the view has its app
 * id and config. onCreate sizes the window to widthPercent of the screen width. onStart begins
 * loading with whatever listener is set at that moment, so setListener must come before show.
 * onStop destroys the view.
 */
package com.raltedex.live.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dingxiang.mobile.captcha.DXCaptchaListener;
import com.dingxiang.mobile.captcha.DXCaptchaView;

import java.util.HashMap;

/**
 * Dialog that shows the captcha view. init gives it the app id, the config and its width in
 * percent of the screen width; the result of the check goes to the listener set by setListener.
 */
public class CaptchaDialog extends Dialog {

    private final DXCaptchaView captchaView;
    private DXCaptchaListener listener;
    /**
     * The default of 100 keeps the full screen width when init is never called.
     */
    private int widthPercent = 100;

    public CaptchaDialog(Context context) {
        super(context);
        captchaView = new DXCaptchaView(context);
    }

    public void setListener(DXCaptchaListener listener) {
        this.listener = listener;
    }

    public void init(String appId, HashMap<String, Object> config, int widthPercent) {
        captchaView.init(appId);
        captchaView.initConfig(config);
        this.widthPercent = widthPercent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(captchaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Multiplying before dividing keeps integer precision: a 1080 px screen at 80 percent
            // gives 1080 * 80 / 100 = 864 px.
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels * widthPercent / 100;
            window.setAttributes(lp);
        }
    }

    /**
     * The check starts each time the dialog shows.
     */
    @Override
    protected void onStart() {
        super.onStart();
        captchaView.startToLoad(listener);
    }

    @Override
    protected void onStop() {
        captchaView.destroy();
        super.onStop();
    }
}
