/*
 * Pop-up window that shows a call-failure message passed in at construction and closes when either
 * of its two buttons is tapped. show runs the base display first and then fills the views.
 */
package com.raltedex.live.v2.activity.anchor;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltedex.live.R;
import com.raltedex.live.v2.common.base.BasePopWindow;

public class CallFaild extends BasePopWindow {
    @BindView(R.id.btn_call_return)
    ImageView btn_call_return;

    @BindView(R.id.attest_ic_failure)
    ImageView attest_ic_failure;

    @BindView(R.id.tv_message)
    TextView tv_message;

    @BindView(R.id.btn_call_entrance)
    TextView btn_call_entrance;

    /**
     * The constructor overwrites this value. If null is passed, TextView.setText in initView shows
     * empty text.
     */
    String errorMessage = "";

    public CallFaild(Activity activity, String errorMessage) {
        super(activity);
        this.errorMessage = errorMessage;
    }

    @OnClick(R.id.btn_call_return)
    public void close(View view) {
        super.close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.v2_dianbo_call_anchor_faild;
    }

    /**
     * initView reads the bound view fields, so it runs after super.show rather than before it.
     */
    @Override
    public void show(Activity activity) {
        super.show(activity);

        initView();
    }

    public void initView() {
        btn_call_return.setImageResource(R.drawable.btn_call_return);
        attest_ic_failure.setImageResource(R.drawable.default_user_small_pic);
        tv_message.setText(errorMessage);
        btn_call_entrance.setBackgroundResource(R.drawable.btn_menu_public_452_white);
    }

    /**
     * Both buttons end in the same close path, so the entrance button also only dismisses the
     * window.
     */
    @OnClick(R.id.btn_call_entrance)
    public void onClick(View view) {
        close(view);
    }
}
