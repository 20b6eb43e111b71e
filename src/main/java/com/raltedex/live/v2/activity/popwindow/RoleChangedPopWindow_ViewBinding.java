/*
 * Binds RoleChangedPopWindow's three text views and the centre-bar click, and reverses both in
 * unbind.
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

public class RoleChangedPopWindow_ViewBinding implements Unbinder
{
    private RoleChangedPopWindow target;

    /**
     * Saved so unbind can detach the click listener from this view.
     */
    private View view2131296957;

    @UiThread
    public RoleChangedPopWindow_ViewBinding(final RoleChangedPopWindow target, View source)
    {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the inflated layout or is not a TextView.
        target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linear_bar_center, "method 'Btn_Clicked'");
        view2131296957 = view;
        // Debounced so that a quick double tap reaches Btn_Clicked once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.Btn_Clicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        RoleChangedPopWindow target = this.target;
        // Throws on a second unbind, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_ok = null;
        target.tv_message = null;
        target.tv_time = null;

        // The fields are nulled first; the listener is removed last, through the saved view.
        view2131296957.setOnClickListener(null);
        view2131296957 = null;
    }
}
