/*
 * Connects WithdrawNowFragment's annotated fields to views under a source view. Clicks on the
 * back, submit and payout-method views go to onViewClicked, which switches on the view id. Each of
 * those three views is also kept in a field so unbind can remove its listener. unbind may run only
 * once: it nulls the target and every field it set.
 */
package com.raltedex.live.v2.activity.anchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class WithdrawNowFragment_ViewBinding implements Unbinder
{
    /**
     * Held until unbind; null afterwards marks the bindings as released.
     */
    private WithdrawNowFragment target;
    /**
     * view2131297444, view2131297748 and view2131297745 keep the back, submit and payout-method
     * views, so their listeners can still be removed after the target's fields are cleared.
     */
    private View view2131297444;
    private View view2131297748;
    private View view2131297745;

    @UiThread
    public WithdrawNowFragment_ViewBinding(final WithdrawNowFragment target, View source)
    {
        this.target = target;

        View view;
        // A missing id fails here with the quoted description, so the layout must provide every id
        // bound in this constructor.
        view = Utils.findRequiredView(source, R.id.top_bar_back, "field 'topBarBack' and method 'onViewClicked'");
        target.topBarBack = Utils.castView(view, R.id.top_bar_back, "field 'topBarBack'", ImageView.class);
        view2131297444 = view;
        // All three listeners forward to the same onViewClicked. Debouncing drops rapid repeat
        // taps, which helps keep a fast double tap on submit from reaching onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are looked up and cast in a single step.
        target.topBarTitle = Utils.findRequiredViewAsType(source, R.id.top_bar_title, "field 'topBarTitle'", TextView.class);
        target.extensionRecordTotal = Utils.findRequiredViewAsType(source, R.id.extension_record_total, "field 'extensionRecordTotal'", TextView.class);
        target.withdrawNowNum = Utils.findRequiredViewAsType(source, R.id.withdraw_now_num, "field 'withdrawNowNum'", EditText.class);
        target.withdrawNowAcount = Utils.findRequiredViewAsType(source, R.id.withdraw_now_acount, "field 'withdrawNowAcount'", EditText.class);
        target.withdrawNowName = Utils.findRequiredViewAsType(source, R.id.withdraw_now_name, "field 'withdrawNowName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.withdraw_now_submit, "field 'withdrawNowSubmit' and method 'onViewClicked'");
        target.withdrawNowSubmit = Utils.castView(view, R.id.withdraw_now_submit, "field 'withdrawNowSubmit'", TextView.class);
        view2131297748 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.withdraw_now_income_model, "field 'withdrawNowIncomeModel' and method 'onViewClicked'");
        target.withdrawNowIncomeModel = Utils.castView(view, R.id.withdraw_now_income_model, "field 'withdrawNowIncomeModel'", TextView.class);
        view2131297745 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        target.withdrawNowContext = Utils.findRequiredViewAsType(source, R.id.withdraw_now_context, "field 'withdrawNowContext'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        WithdrawNowFragment target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is detached first, so a later unbind call sees null and throws.
        this.target = null;

        target.topBarBack = null;
        target.topBarTitle = null;
        target.extensionRecordTotal = null;
        target.withdrawNowNum = null;
        target.withdrawNowAcount = null;
        target.withdrawNowName = null;
        target.withdrawNowSubmit = null;
        target.withdrawNowIncomeModel = null;
        target.withdrawNowContext = null;

        // Listeners are detached through the kept views, since the target's fields are already
        // null.
        view2131297444.setOnClickListener(null);
        view2131297444 = null;
        view2131297748.setOnClickListener(null);
        view2131297748 = null;
        view2131297745.setOnClickListener(null);
        view2131297745 = null;
    }
}
