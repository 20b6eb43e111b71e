/*
 * A single static field holds the current dialog. showButtonDialog always dismisses and drops that
 * dialog before it builds the next one, and dismiss clears the field so a second dismiss does
 * nothing.
 */
package com.raltedex.live.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.raltedex.live.R;

/**
 * 底部按钮对话框：同一时间只有一个，showButtonDialog 会先关掉上一个，dismiss() 关掉当前的。
 */
public class DialogUtils {

    /**
     * Static, so the dialog and the Activity it was created with stay referenced until dismiss
     * runs.
     */
    private static Dialog dialog;

    public static void showButtonDialog(Activity activity, View view) {
        dismiss();
        dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // A touch outside closes the dialog without clearing the field; the next dismiss then sees
        // isShowing as false and only nulls it.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and content height, pinned to the bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
