/*
 * Base for full-screen popups over an activity. The activity constructor records an anchor view
 * from the activity's content and adds the instance to a static registry. show inflates the layout
 * from getLayoutId, shows it centered over a dimmed backdrop and binds ButterKnife views. close
 * undoes this and unregisters any EventBus subscriber passed to register, and closeAllPopWin
 * closes every registered popup. The startActivity helpers open EmptyActivity, naming a fragment
 * class for it to host.
 */
package com.raltedex.live.v2.common.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltedex.live.v2.app.app;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BasePopWindow {

    /**
     * Static registry of popups made with an activity. Entries leave it only through close, so a
     * popup that is never closed stays referenced here.
     */
    public static ArrayList<BasePopWindow> mPopWindowList = new ArrayList<BasePopWindow>();
    public Unbinder unbinder;
    /**
     * The EventBus subscriber given to register. close unregisters it.
     */
    protected Object object = null;
    public app cc;
    protected Activity mContext;
    protected PopupWindow popupWindow;
    protected View parent;

    /**
     * Does not join the registry and sets no anchor view or context.
     */
    public BasePopWindow() {
    }

    public BasePopWindow(Activity active) {
        mContext = active;
        // The anchor is found from the activity at construction time, so the activity's content
        // view must already be set.
        parent = getContentView(mContext);
        mPopWindowList.add(this);
    }

    public static void closeAllPopWin() {

        // close() removes the window from the list, so iterate over a copy
        for (BasePopWindow pwin : new ArrayList<BasePopWindow>(mPopWindowList)) {
            if (pwin != null) {
                pwin.close();
            }
        }
    }


    public void close() {
        mPopWindowList.remove(this);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // The window is dismissed and its reference cleared only while it is showing. A hidden
            // window keeps its reference.
            popupWindow = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (object != null) {
            EventBus.getDefault().unregister(object);
        }

    }

    public void register(Object obj) {
        object = obj;
        if (object != null) {
            // Registers at once. Call close later to unregister the same object.
            EventBus.getDefault().register(object);
        }
    }


    public void show(android.app.Activity activity) {

        mContext = activity;
        // Any failure while inflating, showing or binding is printed and swallowed.
        try {

            View contentView = mContext.getLayoutInflater().inflate(getLayoutId(), null, false);
            // MATCH_PARENT both ways with focusable true, so the popup covers the window and takes
            // touch and key input.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

            // ARGB hex: alpha 0x77 over black gives a semi-transparent dim behind the layout
            // content.
            contentView.setBackgroundColor(Color.parseColor("#77000000"));
            unbinder = ButterKnife.bind(this, contentView);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Subclasses return their layout resource. 0 makes the inflate in show fail, and that failure
     * is caught there.
     */
    public int getLayoutId() {
        return 0;
    }

    public View getContentView(Activity activity) {
        if (activity == null) {
            return null;
        }
        // Walks two levels down from the decor view, taking the first child each time. The casts
        // require both levels to be ViewGroups.
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup content = (ViewGroup) rootView.getChildAt(0);
        View out = content.getChildAt(0);
        return out;
    }


    public void setBackground(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Alpha applies to the whole activity window: 1.0 is opaque and lower values fade it.
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }


    public Toast showToast(String str) {
        Toast toast = Toast.makeText(mContext, str, Toast.LENGTH_LONG);
        toast.show();
        return toast;
    }

    public void startActivity(Class<?> cls) {

        // Without a context this overload returns quietly. The other two overloads have no such
        // check.
        if (mContext == null) {
            return;
        }
        // Opens EmptyActivity, not cls itself. The fragmentName extra carries the class name that
        // EmptyActivity instantiates.
        Intent intent = new Intent(mContext, EmptyActivity.class);
        Bundle bd = new Bundle();  // 注意这个bundle是android.os.Bundle里面的
        bd.putString("fragmentName", cls.getName());
        intent.putExtras(bd);
        mContext.startActivity(intent);

    }

    public void startActivity(Class<?> cls, String str) {
        Intent intent = new Intent(mContext, EmptyActivity.class);
        Bundle bd = new Bundle();  // 注意这个bundle是android.os.Bundle里面的
        bd.putString("fragmentName", cls.getName());
        // JSON_DATA carries a payload string that reaches the fragment as part of its arguments.
        bd.putString("JSON_DATA", str);
        intent.putExtras(bd);
        mContext.startActivity(intent);
    }

    public void startActivity(Class<?> cls, CommonParams data) {
        Intent intent = new Intent(mContext, EmptyActivity.class);
        Bundle bd = new Bundle();  // 注意这个bundle是android.os.Bundle里面的
        bd.putString("fragmentName", cls.getName());
        // The params travel as their JSON text under the same JSON_DATA key.
        bd.putString("JSON_DATA", data.toString());
        intent.putExtras(bd);
        mContext.startActivity(intent);

    }


}
