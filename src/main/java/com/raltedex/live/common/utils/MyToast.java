/*
 * Shows short toasts. ShowToast uses the platform's plain text toast, while ShowCusToast inflates
 * R.layout.toast_custom and reuses one static Toast across calls. Both do nothing when the context
 * is null, and they print any exception instead of throwing it.
 */
package com.raltedex.live.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.raltedex.live.R;

public class MyToast {
    private static Toast toast;
    private static View view;
    public static void ShowToast(Context context,String logcontent) {
        if (context != null) {
            try {
                Toast toast = Toast.makeText(context, logcontent, Toast.LENGTH_SHORT);
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public static void ShowCusToast(Context context,String logcontent) {

        if (context != null) {
            try {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View view = inflater.inflate(R.layout.toast_custom,null);
                // The first call creates the shared Toast and sets its duration. Later calls keep
                // that instance and only swap in a freshly inflated view and the new text, so the
                // Toast stays bound to the context of the first call.
                if(toast == null){
                    toast = new Toast(context);
                    toast.setView(view);
                    toast.setText(logcontent);
                    toast.setDuration(Toast.LENGTH_SHORT);
                }else{
                    toast.setView(view);
                    toast.setText(logcontent);
                }
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
