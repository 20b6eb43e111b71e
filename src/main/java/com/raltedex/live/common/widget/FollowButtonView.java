/*
 * The follow state is the View's selected flag, and setSelected is overridden to refresh the label
 * so text and state cannot drift apart. The click listener only reports the state: it does not
 * toggle it, so the caller must call setSelected once the follow or unfollow succeeds.
 */
package com.raltedex.live.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.raltedex.live.common.utils.CommonListener;

/**
 * 关注按钮：selected 表示已关注，文字随之显示“已关注”或“+关注”。点击时调用
 * setCommonListener 设置的监听（sender 为本按钮，参数为当前是否已关注）；调用方也可以直接
 * setOnClickListener 换掉这个行为。
 */
public class FollowButtonView extends AppCompatTextView {

    private CommonListener commonListener;

    public FollowButtonView(Context context) {
        this(context, null);
    }

    public FollowButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Views start unselected, so the first label shown is "+关注".
        updateText();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonListener != null) {
                    // The state is passed as a boxed Boolean in args[0], and it is the value from
                    // before any change.
                    commonListener.commonTrigger(FollowButtonView.this, isSelected());
                }
            }
        });
    }

    public void setCommonListener(CommonListener commonListener) {
        this.commonListener = commonListener;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateText();
    }

    private void updateText() {
        setText(isSelected() ? "已关注" : "+关注");
    }
}
