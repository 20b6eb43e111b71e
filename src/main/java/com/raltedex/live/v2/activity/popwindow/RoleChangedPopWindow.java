/*
 * Tells the user their role changed. After a tap on the centre bar, or five seconds later, it
 * closes the popup; when the popup sits over the live room, it also closes the room on the server
 * side and finishes that activity.
 */
package com.raltedex.live.v2.activity.popwindow;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltedex.live.R;
import com.raltedex.live.live.view.LiveRoomActivity;
import com.raltedex.live.v2.common.base.BasePopWindow;

/**
 * 角色更改
 */
public class RoleChangedPopWindow extends BasePopWindow
{

    public RoleChangedPopWindow(Activity mContext)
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
    /**
     * Created once with the popup, so initView and Btn_Clicked always share the same handler and
     * need no null check.
     */
    private final Handler handler = new Handler();

    public void initView()
    {
        tv_ok.setText("确定");
        tv_message.setText(R.string.role_changed);
        // Drops any timer left from an earlier show, so repeated shows leave only one auto-close
        // pending.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                handler.removeCallbacksAndMessages(null);
                Btn_Clicked(null);
            }
        }, 5000);
    }

    @OnClick(R.id.linear_bar_center)
    public void Btn_Clicked(View v)
    {
        handler.removeCallbacksAndMessages(null);
        close();
        // From any other activity the tap only closes the popup.
        if (mContext instanceof LiveRoomActivity)
        {
            ((LiveRoomActivity) mContext).serverCloseLiveRoom();
            mContext.finish();
        }
    }
}
