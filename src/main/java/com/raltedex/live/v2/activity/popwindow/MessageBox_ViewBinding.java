/*
 * Binds MessageBox's title, message and two button views, and attaches debounced click listeners
 * that forward to leftBtn_Clicked and rightBtn_Clicked. unbind clears the fields and listeners so
 * the popup no longer holds the views.
 */
package com.raltedex.live.v2.activity.popwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class MessageBox_ViewBinding implements Unbinder
{
    private MessageBox target;

    /**
     * The two button views are kept here so unbind can remove their listeners after the target's
     * fields have been nulled.
     */
    private View view2131297555;
    private View view2131297619;

    @UiThread
    public MessageBox_ViewBinding(final MessageBox target, View source)
    {
        this.target = target;

        View view;
        // Each button is both a field and a click target, so it is looked up once, cast to
        // TextView, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'leftBtn_Clicked'");
        target.tv_left = Utils.castView(view, R.id.tv_left, "field 'tv_left'", TextView.class);
        view2131297555 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.leftBtn_Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'rightBtn_Clicked'");
        target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
        view2131297619 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.rightBtn_Clicked(p0);
            }
        });
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        MessageBox target = this.target;
        // Unbinding twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_left = null;
        target.tv_right = null;
        target.tv_message = null;
        target.tv_title = null;

        // Listeners are cleared through the saved views, not through the target fields, which were
        // already set to null above.
        view2131297555.setOnClickListener(null);
        view2131297555 = null;
        view2131297619.setOnClickListener(null);
        view2131297619 = null;
    }
}
