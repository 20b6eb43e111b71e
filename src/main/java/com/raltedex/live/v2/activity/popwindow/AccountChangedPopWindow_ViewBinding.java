/*
 * Binds the popup's three text views by id and sends taps on the centre bar to Btn_Clicked; unbind
 * undoes both.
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

public class AccountChangedPopWindow_ViewBinding implements Unbinder
{
    private AccountChangedPopWindow target;

    /**
     * Holds the clickable view so unbind can detach its listener after the target has been
     * released.
     */
    private View view2131296957;

    @UiThread
    public AccountChangedPopWindow_ViewBinding(final AccountChangedPopWindow target, View source)
    {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the layout lacks the id or the view has another type,
        // so a layout change fails at bind time rather than on first use.
        target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linear_bar_center, "method 'Btn_Clicked'");
        view2131296957 = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession.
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
        AccountChangedPopWindow target = this.target;
        // A second unbind throws instead of doing nothing, because target is cleared on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_ok = null;
        target.tv_message = null;
        target.tv_time = null;

        view2131296957.setOnClickListener(null);
        view2131296957 = null;
    }
}
