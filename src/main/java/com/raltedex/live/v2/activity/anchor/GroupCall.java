/*
 * Shows a popup with a looping animation and a counter that a background thread raises at random
 * intervals. show starts the animation and replaces any earlier thread with a new one, and close
 * interrupts it. callCount is never reset, so a reopened popup continues the old count.
 */
package com.raltedex.live.v2.activity.anchor;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltedex.live.R;
import com.raltedex.live.v2.common.base.BasePopWindow;

import java.util.Random;

public class GroupCall extends BasePopWindow {


    @Override
    public int getLayoutId() {
        return R.layout.v2_dianbo_tips_group_call;
    }

    @BindView(R.id.btn_call_return)
    ImageView btn_call_return;
    @BindView(R.id.tv_callCount)
    TextView tv_callCount;

    @BindView(R.id.iv_living)
    ImageView iv_living;

    private AnimationDrawable livingAnim;

    public GroupCall(Activity context) {
        super(context);
    }


    @OnClick(R.id.btn_call_return)
    public void close(View view) {

        super.close();

        if(thread !=null) {
            thread.interrupt();
            thread = null;
        }
    }

    Thread thread;
    int callCount = 0;

    @Override
    public void show(Activity activity) {
        super.show(activity);
        initView();


        if(thread !=null) {
            thread.interrupt();
            thread = null;
        }

        // raises the shown call count every 2 to 5 seconds until interrupted
        thread = new Thread() {
            @Override
            public void run() {
                try {

                    while (true) {
                        Random rand = new Random();
                        // nextInt(5000) gives 0 to 4999, and % 3001 folds that into 0 to 3000, so
                        // each wait lasts 2000 to 5000 ms; for example, 4000 % 3001 = 999 gives
                        // 2999 ms.
                        Thread.sleep((rand.nextInt(5000) % 3001) + 2000);
                        GroupCall.this.callCount++;

                        // The TextView may be touched only on the UI thread, hence runOnUiThread.
                        // An interrupt during sleep throws and ends the loop through the catch.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GroupCall.this.tv_callCount.setText("" + GroupCall.this.callCount);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        thread.start();

    }

    public void initView() {
        btn_call_return.setImageResource(R.drawable.btn_call_return);
        // The iv_living image in the layout must be an AnimationDrawable, or this cast fails.
        livingAnim = (AnimationDrawable) iv_living.getDrawable();
        livingAnim.start();
    }
}
