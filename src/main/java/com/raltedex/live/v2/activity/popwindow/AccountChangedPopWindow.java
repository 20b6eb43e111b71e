/*
 * Shows a one-button notice that the account was changed or frozen, and logs the user out either
 * when the centre bar is tapped or by itself five seconds after the notice appears. show lets the
 * base class display the window first and then calls initView, which fills the bound text views
 * and starts the timer.
 */
package com.raltedex.live.v2.activity.popwindow;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltedex.live.R;
import com.raltedex.live.v2.common.base.BasePopWindow;
import com.raltedex.live.v2.dal.User;

/**
 * 账务被更改
 */
public class AccountChangedPopWindow extends BasePopWindow
{

    public AccountChangedPopWindow(Activity mContext)
    {
        super(mContext);
    }

    @Override
    public void show(Activity mContext)
    {
        super.show(mContext);
        initView();
    }

    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @Override
    public int getLayoutId()
    {
        return R.layout.v2_message_box_2;
    }

    int i = 0;

    private Handler handler;

    public void initView()
    {
        tv_ok.setText("重新登录");
        tv_message.setText(R.string.account_freeze);
        // Each initView call makes a fresh Handler, and its callback clears that handler's queue
        // before acting.
        handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                handler.removeCallbacksAndMessages(null);
                // Passing null is fine because Btn_Clicked never reads its view argument.
                Btn_Clicked(null);
            }
        }, 5000);
    }

    @OnClick(R.id.linear_bar_center)
    public void Btn_Clicked(View v)
    {
        // handler stays null until initView has run, so a tap before that only closes the popup
        // and logs out.
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
        }
        close();
        User.logout(mContext);
    }
}
