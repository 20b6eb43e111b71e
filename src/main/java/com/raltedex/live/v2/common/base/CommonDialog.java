/*
 * Static helpers for a long toast and one shared loading dialog. Each showProgress call builds a
 * new LoadingDialog, stores it in the static field and shows it. dismissProgress closes whichever
 * dialog was stored last.
 */
package com.raltedex.live.v2.common.base;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.raltedex.live.ui.LoadingDialog;

public class CommonDialog {

    static private LoadingDialog progressDialog;
    /**
     * Passed as the outside-touch flag. Being false, a tap outside does not cancel the dialog.
     */
    static private Boolean progressHook = false;


    static public Toast showToast(Context context, String toastString) {

        Toast toast = Toast.makeText(context, toastString, Toast.LENGTH_LONG);
        toast.show();
        return toast;
    }


    static public Dialog showProgress(Context context, int title) {
        // Replaces the stored reference, so an earlier dialog still showing is no longer reached
        // by dismissProgress.
        progressDialog = new LoadingDialog(context);
        progressDialog.setCanceledOnTouchOutside(progressHook);
        // Only positive ids are used as string resources. 0 or below keeps the dialog's default
        // text.
        if (title > 0) progressDialog.setText(title);
        progressDialog.show();
        return progressDialog;
    }

    static public Dialog showProgress(Context context, String title) {
        progressDialog = new LoadingDialog(context);
        progressDialog.setCanceledOnTouchOutside(progressHook);
        if (!TextUtils.isEmpty(title)) progressDialog.setText(title);

        progressDialog.show();

        return progressDialog;
    }


    /**
     * 关闭progress
     */
    public void dismissProgress() {
        // An instance method acting on the static dialog. The field is not cleared, so repeated
        // calls dismiss the same dialog again.
        if (progressDialog != null) {
            progressDialog.dismiss();

        }
    }


}
