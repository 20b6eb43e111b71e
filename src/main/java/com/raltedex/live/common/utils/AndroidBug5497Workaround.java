/*
 * assistActivity attaches a global layout listener to the first child of the activity's content
 * frame, or to the frame itself if it has no child. Each layout pass compares the bottom of the
 * visible window frame with the root view's height. isKeyboardShown records the last reported
 * state so that open and close callbacks alternate. Nothing in this class removes the listener, so
 * it lasts as long as the view tree does.
 */
package com.raltedex.live.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏（或透明状态栏）时 adjustResize 不起作用，页面收不到软键盘弹出的通知。这里监听内容视图的
 * 全局布局：可见区域比内容高度少了四分之一以上就算键盘弹出，把差值作为键盘高度报告；恢复后报告
 * 键盘收起。页面自己决定怎样移动布局。
 */
public class AndroidBug5497Workaround {

    public interface OnKeyboardToggleListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardClosed();
    }

    public static void assistActivity(Activity activity, OnKeyboardToggleListener listener) {
        new AndroidBug5497Workaround(activity, listener);
    }

    private View mChildOfContent;
    private OnKeyboardToggleListener mListener;
    /**
     * Starts at 0, so the first layout pass with a non-zero visible bottom always counts as a
     * change.
     */
    private int usableHeightPrevious;
    private boolean isKeyboardShown = false;

    private AndroidBug5497Workaround(Activity activity, OnKeyboardToggleListener listener) {
        mListener = listener;
        // The cast assumes the android.R.id.content container is a FrameLayout.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        if (mChildOfContent == null) {
            mChildOfContent = content;
        }
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Layout passes that leave the visible bottom unchanged are skipped, so the callbacks fire
        // only when the height actually changes.
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        usableHeightPrevious = usableHeightNow;
        // The root view's height stands for the full window height without the keyboard.
        int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        // Example: with a root of 1920, the threshold is 480. A visible bottom of 1100 gives a
        // difference of 820, which reports shown(820). A navigation bar difference such as 144
        // stays below the threshold.
        if (heightDifference > usableHeightSansKeyboard / 4) {
            isKeyboardShown = true;
            if (mListener != null) {
                mListener.onKeyboardShown(heightDifference);
            }
        } else if (isKeyboardShown) {
            isKeyboardShown = false;
            if (mListener != null) {
                mListener.onKeyboardClosed();
            }
        }
    }

    /**
     * 窗口可见区域的底边，即键盘以上的高度。
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Using bottom rather than height measures from the top of the screen, so the status bar
        // is not counted as keyboard.
        return r.bottom;
    }
}
