/*
 * A bottom popup with two hour wheels for choosing the start and end of a callable time window for
 * an `AnchorCheckIn`. The constructor seeds both hours from `checkIn`. `show` inflates the layout,
 * opens the popup, binds the views and loads the wheels. Wheel scrolling updates `startTime` and
 * `endTime`. OK passes them to `checkIn.setCallTime` and closes, while the return button closes
 * without saving. `close` depends on the unbinder and popup that `show` creates, so `show` must
 * come first.
 */
package com.raltedex.live.v2.activity.anchor;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.v2.common.base.BasePopWindow;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class CallTimeDlg extends BasePopWindow implements OnWheelChangedListener {

    @BindView(R.id.id_start_time)
    WheelView id_start_time;

    @BindView(R.id.id_end_time)
    WheelView id_end_time;

    @BindView(R.id.btn_call_return)
    ImageView btn_call_return;

    @BindView(R.id.btn_ok)
    ImageView btn_ok;

    Unbinder unbinder;

    /**
     * The caller whose hours are read at construction and written back by `onOk`.
     */
    AnchorCheckIn checkIn;
    int startTime;
    int endTime;

    /**
     * A value of -1 in `checkIn` is replaced by the full range, so an unset window opens with the
     * wheels at 00:00 and 24:00.
     */
    public CallTimeDlg(Activity activity, AnchorCheckIn checkIn) {
        this.mContext = activity;
        this.parent = getContentView(activity);
        this.checkIn = checkIn;

        startTime = checkIn.startTime;
        endTime = checkIn.endTime;
        if (startTime == -1) {
            startTime = 0;
        }
        if (endTime == -1) {
            endTime = 24;
        }
    }

    @OnClick(R.id.btn_call_return)
    public void close(View view) {
        // Restores the background alpha to 1.0 before tearing down the bindings and the popup.
        setBackground(mContext, 1.0f);

        unbinder.unbind();
        unbinder = null;

        popupWindow.dismiss();
        popupWindow = null;
    }

    @OnClick(R.id.btn_ok)
    public void onOk(View view) {
        // Hands over the wheel indexes as hours; no ordering between start and end is applied
        // here.
        checkIn.setCallTime(startTime, endTime);
        close(view);
    }

    public void show() {
        // The popup spans the full width with content height, is focusable, and is anchored to the
        // bottom of `parent`.
        final View view = mContext.getLayoutInflater().inflate(getLayoutId(), null, false);
        this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Any touch on the root view dismisses the popup. Returning false lets the touch still
        // reach child views such as the wheels and buttons.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (CallTimeDlg.this.popupWindow != null && CallTimeDlg.this.popupWindow.isShowing()) {
                    CallTimeDlg.this.popupWindow.dismiss();
                    CallTimeDlg.this.popupWindow = null;
                }
                return false;
            }
        });
        // Binding happens after inflation and before `initView`, which uses the bound wheel and
        // button fields.
        this.unbinder = ButterKnife.bind(this, view);
        initView();
    }

    public void initView() {
        btn_call_return.setImageResource(R.drawable.btn_return);
        btn_ok.setImageResource(R.drawable.btn_compile_achieve);

        // 25 entries make the index equal the hour: index 0 is "00:00", 7 is "07:00" and 24 is
        // "24:00".
        String[] time = new String[25];

        for (int i = 0; i < time.length; i++) {
            time[i] = String.format("%02d:00", i);
        }

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mContext, time);
        adapter.setTextSize(14);
        adapter.setItemResource(R.layout.wheel_view_item);
        adapter.setItemTextResource(R.id.wheel_view_item_text);

        // Each wheel gets its own adapter built from the same label array.
        ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<String>(mContext, time);
        adapter1.setTextSize(14);
        adapter1.setItemResource(R.layout.wheel_view_item);
        adapter1.setItemTextResource(R.id.wheel_view_item_text);

        id_start_time.setViewAdapter(adapter);
        id_end_time.setViewAdapter(adapter1);

        id_start_time.addChangingListener(this);
        id_end_time.addChangingListener(this);
        id_start_time.setVisibleItems(7);
        id_end_time.setVisibleItems(7);

        // The wheels start on the hours taken from the constructor, e.g. start 9 and end 24 select
        // "09:00" and "24:00".
        id_start_time.setCurrentItem(startTime);
        id_end_time.setCurrentItem(endTime);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == id_start_time) {
            startTime = newValue;
        } else if (wheel == id_end_time) {
            endTime = newValue;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.v2_dianbo_anchor_can_call_time;
    }
}
