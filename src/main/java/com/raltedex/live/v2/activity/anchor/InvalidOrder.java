/*
 * Popup that shows a message with a return button and an OK button, both of which close it; show
 * puts the message given to the constructor into tv_message.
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

public class InvalidOrder extends BasePopWindow {

    @Override
    public int getLayoutId() {
        return R.layout.v2_call_anchor_invalid_order;
    }

    @BindView(R.id.btn_call_return)
    ImageView btn_call_return;
    @BindView(R.id.btn_call_entrance)
    TextView btn_call_entrance;
    @BindView(R.id.tv_message)
    TextView tv_message;

    public InvalidOrder(Activity activity, String msg) {
        super(activity);
        this.mMessage = msg;
    }

    @OnClick(R.id.btn_call_return)
    public void close(View view) {

        super.close();
    }

    @Override
    public void show(Activity activity) {
        super.show(activity);

        // An empty message keeps the layout's own text. msg must be non-null, since equals is
        // called on it.
        if (!mMessage.equals("")) {
            tv_message.setText(mMessage);
        }

        btn_call_return.setImageResource(R.drawable.btn_call_return);
        btn_call_entrance.setBackgroundResource(R.drawable.btn_menu_public452_red);
    }

    @OnClick(R.id.btn_call_entrance)
    public void btnOk_Clicked(View view) {
        this.close();
    }

    /**
     * This initializer runs after super(activity) and before the constructor body, so the msg
     * passed in replaces the empty default.
     */
    String mMessage = "";

}
