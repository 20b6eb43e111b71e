/*
 * Connects SomeoneCallAnchor's annotated fields and click handlers to views found under a source
 * view, and undoes that on unbind. The constructor looks up each required id and stores the cast
 * view in the target's field. For the return and entrance buttons it also keeps the view in a
 * field and attaches a listener that forwards to close or onPlay. unbind may run only once: it
 * drops the target, nulls every field it set and removes both listeners through the kept views.
 */
package com.raltedex.live.v2.activity.anchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class SomeoneCallAnchor_ViewBinding implements Unbinder
{
    /**
     * Cleared by unbind; a null here marks the bindings as already released.
     */
    private SomeoneCallAnchor target;
    /**
     * Kept only so unbind can detach the return button's click listener; view2131296415 does the
     * same for the entrance button.
     */
    private View view2131296417;
    private View view2131296415;

    @UiThread
    public SomeoneCallAnchor_ViewBinding(final SomeoneCallAnchor target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when source lacks the id, so the
        // layout must contain every id bound here.
        view = Utils.findRequiredView(source, R.id.btn_call_return, "field 'btn_call_return' and method 'close'");
        target.btn_call_return = Utils.castView(view, R.id.btn_call_return, "field 'btn_call_return'", ImageView.class);
        view2131296417 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap reaches close
        // once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.close(p0);
            }
        });
        target.layout_gift_bk = Utils.findRequiredViewAsType(source, R.id.layout_gift_bk, "field 'layout_gift_bk'", LinearLayout.class);
        target.iv_gift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
        target.tv_gift_count = Utils.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'tv_gift_count'", TextView.class);
        target.tv_gift_name = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tv_gift_name'", TextView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_gift_name1 = Utils.findRequiredViewAsType(source, R.id.tv_gift_name1, "field 'tv_gift_name1'", TextView.class);
        target.tv_gift_count1 = Utils.findRequiredViewAsType(source, R.id.tv_gift_count1, "field 'tv_gift_count1'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_call_entrance, "field 'btn_call_entrance' and method 'onPlay'");
        target.btn_call_entrance = Utils.castView(view, R.id.btn_call_entrance, "field 'btn_call_entrance'", TextView.class);
        view2131296415 = view;
        // The entrance button gets the same debounced forwarding, so onPlay, which starts
        // activities, is not run twice by a fast double tap.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onPlay(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        SomeoneCallAnchor target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is detached before its fields are nulled, so any later unbind sees null and
        // throws.
        this.target = null;

        target.btn_call_return = null;
        target.layout_gift_bk = null;
        target.iv_gift = null;
        target.tv_gift_count = null;
        target.tv_gift_name = null;
        target.tv_nickname = null;
        target.tv_gift_name1 = null;
        target.tv_gift_count1 = null;
        target.tv_time = null;
        target.btn_call_entrance = null;

        // Listeners are removed through the kept views because the target's fields were already
        // nulled above.
        view2131296417.setOnClickListener(null);
        view2131296417 = null;
        view2131296415.setOnClickListener(null);
        view2131296415 = null;
    }
}
