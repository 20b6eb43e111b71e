/*
 * Binds nine view fields of a LiveNotice to the views with matching ids inside a source view, and
 * clears them again on unbind. The constructor looks up each id and casts it to the field's type
 * through ButterKnife's required-view lookup, which throws if the view is absent or of another
 * type. unbind nulls every field and drops the target, so the binder is used once: bind in the
 * constructor, then unbind at most one time.
 */
package com.raltedex.live.live.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class LiveNotice_ViewBinding implements Unbinder {
    /**
     * Holds the bound LiveNotice until unbind; null here means the bindings were already cleared.
     */
    private LiveNotice target;

    @UiThread
    public LiveNotice_ViewBinding(LiveNotice target, View source) {
        this.target = target;

        target.layout_notice_background = Utils.findRequiredViewAsType(source, R.id.layout_notice_background, "field 'layout_notice_background'", LinearLayout.class);
        target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", LinearLayout.class);
        target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
        target.tv_anchor_name = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'tv_anchor_name'", TextView.class);
        target.tv_gift_name = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tv_gift_name'", TextView.class);
        target.iv_gift_icon = Utils.findRequiredViewAsType(source, R.id.iv_gift_icon, "field 'iv_gift_icon'", ImageView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.layout_gift = Utils.findRequiredViewAsType(source, R.id.layout_gift, "field 'layout_gift'", LinearLayout.class);
        target.notice_text = Utils.findRequiredViewAsType(source, R.id.notice_text, "field 'notice_text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveNotice target = this.target;
        // A second unbind call finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so unbind has cleared it even if
        // a later step failed.
        this.target = null;

        target.layout_notice_background = null;
        target.layout_content = null;
        target.tv_notice = null;
        target.tv_anchor_name = null;
        target.tv_gift_name = null;
        target.iv_gift_icon = null;
        target.tv_count = null;
        target.layout_gift = null;
        target.notice_text = null;
    }
}
