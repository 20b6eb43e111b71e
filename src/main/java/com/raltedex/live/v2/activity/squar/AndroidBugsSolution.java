/*
 * Attaches to the first child of the activity's content frame. On each global layout it compares
 * the bottom of the visible window frame with the root view's height. A gap of more than a quarter
 * of the root height counts as the keyboard being shown. The instance is kept alive only by the
 * layout listener it registers.
 */
package com.raltedex.live.v2.activity.squar;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.raltedex.live.common.utils.AndroidBug5497Workaround;

/**
 * Makes a full-screen activity shrink its content above the soft keyboard, which adjustResize
 * alone does not do for full-screen windows: on every layout the content's height is set to the
 * visible part of the window. The listener, when given, hears when the keyboard shows and hides.
 */
public class AndroidBugsSolution {

    public static void assistActivity(Activity activity, AndroidBug5497Workaround.OnKeyboardToggleListener listener) {
        new AndroidBugsSolution(activity, listener);
    }

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private final AndroidBug5497Workaround.OnKeyboardToggleListener listener;
    /**
     * The visible bottom from the last resize. It starts at 0, so the first layout always runs the
     * check and, with no keyboard open, reports onKeyboardClosed.
     */
    private int usableHeightPrevious;

    private AndroidBugsSolution(Activity activity, AndroidBug5497Workaround.OnKeyboardToggleListener listener) {
        this.listener = listener;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        // Skips layouts where the visible bottom has not moved. This also stops the requestLayout
        // below from triggering endless resizes.
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        // Example: a 1920 px root with the visible bottom at 1100 gives a difference of 820. That
        // is more than 1920 / 4 = 480, so the height becomes 1100 and onKeyboardShown gets 820. A
        // bottom of 1850 gives 70, and the height returns to the full 1920.
        if (heightDifference > usableHeightSansKeyboard / 4) {
            // The keyboard probably just became visible.
            frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            if (listener != null) {
                listener.onKeyboardShown(heightDifference);
            }
        } else {
            frameLayoutParams.height = usableHeightSansKeyboard;
            if (listener != null) {
                listener.onKeyboardClosed();
            }
        }
        mChildOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }
}
