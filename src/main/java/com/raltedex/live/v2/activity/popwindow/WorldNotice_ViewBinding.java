/*
 * Binds the seven views that WorldNotice uses to draw a banner item and nulls them again in
 * unbind. No click listeners are attached, so unbind has only fields to clear.
 */
package com.raltedex.live.v2.activity.popwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class WorldNotice_ViewBinding implements Unbinder
{
    private WorldNotice target;

    @UiThread
    public WorldNotice_ViewBinding(WorldNotice target, View source)
    {
        this.target = target;

        // Each required lookup throws if the id is missing from the inflated banner layout or has
        // another type; showDlg catches that, which leaves the banner unbound.
        target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.layout_notice_background = Utils.findRequiredViewAsType(source, R.id.layout_notice_background, "field 'layout_notice_background'", LinearLayout.class);
        target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", LinearLayout.class);
        target.tv_anchor_name = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'tv_anchor_name'", TextView.class);
        target.tv_gift_name = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tv_gift_name'", TextView.class);
        target.iv_gift_icon = Utils.findRequiredViewAsType(source, R.id.iv_gift_icon, "field 'iv_gift_icon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        WorldNotice target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are cleared, showNoticeItem's null checks skip the text and image views, and
        // it returns before animating because layout_content is null.
        target.tv_notice = null;
        target.tv_count = null;
        target.layout_notice_background = null;
        target.layout_content = null;
        target.tv_anchor_name = null;
        target.tv_gift_name = null;
        target.iv_gift_icon = null;
    }
}
