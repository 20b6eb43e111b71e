/*
 * Text field that shows a clear icon at its right edge while it holds text, and empties itself
 * when a tap ends over that icon. Every compound-drawable change passes through the
 * setCompoundDrawables override, which records all four drawables. onTextChanged uses those
 * records to swap only the right slot between the close icon and null, leaving the others in
 * place. onTouchEvent measures the right slot's current bounds to find the tap zone.
 */
package com.raltedex.live.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.raltedex.live.R;

/**
 * 尾部有清除按钮的输入框
 */
public class EndClearEditText extends AppCompatEditText {
    /**
     * Last drawables passed to setCompoundDrawables; dRight is whatever currently sits in the
     * right slot, including the close icon once it has been shown.
     */
    private Drawable dLeft, dTop, dRight, dBottom;
    private Drawable closeIcon;
    private Rect rBounds ;

    /**
     * Width in pixels of a fingertip, used to widen the tap zone beyond the icon itself.
     */
    private int fingerLength = getResources().getDimensionPixelOffset(R.dimen.finger_length);

    public EndClearEditText(Context context) {
        super(context);
        closeIcon = context.getResources().getDrawable(R.drawable.btn_clear_text);
    }

    public EndClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        closeIcon = context.getResources().getDrawable(R.drawable.btn_clear_text);
    }

    public EndClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        closeIcon = context.getResources().getDrawable(R.drawable.btn_clear_text);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        dLeft = left;
        dTop = top;
        dRight = right;
        dBottom = bottom;
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (dRight != null) {
                rBounds = dRight.getBounds();
                // Half the icon width plus half a finger: with bounds 0..40 and fingerLength 80,
                // (0+80-40)/2+40-0 gives 60, so the zone is 60 px wide, measured inward from the
                // right padding.
                int clearLength = (rBounds.left + fingerLength - rBounds.right) / 2 + rBounds.right - rBounds.left;
                int maxX = getWidth()-(clearLength+ getPaddingRight());
                if (event.getX() >= maxX) {// 触摸点落在右侧清除按钮区域内，则清空文本
                    this.setText("");
                    // Turning the release into a cancel makes the superclass treat the gesture as
                    // aborted instead of as a completed tap.
                    event.setAction(MotionEvent.ACTION_CANCEL);// 清空文本，修改事件为取消
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Passing drawables here goes back through the override, so dRight becomes null when the
        // text empties and the close icon when text appears.
        if (TextUtils.isEmpty(text)) {
            setCompoundDrawablesWithIntrinsicBounds(dLeft, dTop, null, dBottom);
        } else {
            if (dRight == null) {
                setCompoundDrawablesWithIntrinsicBounds(dLeft, dTop, closeIcon, dBottom);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(dLeft, dTop, dRight, dBottom);
            }
        }
    }

    /**
     * Shows the clear cross on the right, keeping the other drawables.
     */
    public void showCloseCut() {
        // Goes through the override as well, so dRight then holds closeIcon.
        setCompoundDrawablesWithIntrinsicBounds(dLeft, dTop, closeIcon, dBottom);
    }

    /**
     * Hides the clear cross (and anything else on the right).
     */
    public void hideCloseCut() {
        setCompoundDrawablesWithIntrinsicBounds(dLeft, dTop, null, dBottom);
    }

    @Override
    protected void finalize() throws Throwable {
        dLeft = null;
        dTop = null;
        dRight = null;
        dBottom = null;
        closeIcon = null;
        rBounds = null;
        super.finalize();
    }
}
