/*
 * Shows a dialog with a title, a message and one or two buttons; each button closes the dialog and
 * then calls its optional callback. Callers set the public text fields and callbacks and then call
 * show. initView copies the fields into the views only at that moment, so field changes made later
 * do not reach a dialog already on screen.
 */
package com.raltedex.live.v2.activity.popwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltedex.live.R;
import com.raltedex.live.v2.common.base.BasePopWindow;

public class MessageBox extends BasePopWindow
{
    public String leftBtnText;
    public String rightBtnText;
    public String message;
    public String title;

    public LeftBtnCallback leftBtnCallback;
    public RightBtnCallback rightBtnCallback;

    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.tv_title)
    TextView tv_title;

    public MessageBox(Activity mContext)
    {
        super(mContext);
    }

    /**
     * Only the button labels are set here; message and title stay null unless they are assigned
     * before show.
     */
    public MessageBox(Activity mContext, String leftBtnText, String rightBtnText)
    {
        super(mContext);
        this.leftBtnText = leftBtnText;
        this.rightBtnText = rightBtnText;
    }

    @Override
    public void show(Activity mContext)
    {
        super.show(mContext);
        initView();
    }

    public void initView()
    {
        // A null or empty left label hides the left button, which leaves a single-button box; the
        // right button is always shown.
        if (TextUtils.isEmpty(leftBtnText))
        {
            tv_left.setVisibility(View.GONE);
        } else
        {
            tv_left.setText(leftBtnText);
            tv_left.setVisibility(View.VISIBLE);
        }
        tv_right.setText(rightBtnText);
        tv_message.setText(message);
        tv_title.setText(title);
    }

    @OnClick(R.id.tv_left)
    public void leftBtn_Clicked(View v)
    {
        // Closing comes first and happens even when no callback is set, so a null callback simply
        // dismisses the dialog.
        close();
        if (leftBtnCallback != null)
        {
            leftBtnCallback.LeftBtn_Clicked(v);
        }
    }

    @OnClick(R.id.tv_right)
    public void rightBtn_Clicked(View v)
    {
        close();
        if (rightBtnCallback != null)
        {
            rightBtnCallback.RightBtn_Clicked(v);
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.v2_message_box_1;
    }

    public interface LeftBtnCallback
    {
        void LeftBtn_Clicked(View v);
    }

    public interface RightBtnCallback
    {
        void RightBtn_Clicked(View v);
    }
}
