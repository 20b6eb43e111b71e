/*
 * Binds the seven views of the member action popup to its holder and clears them again. The
 * constructor looks up each view by id in the popup layout, and unbind nulls the same seven
 * fields, so both lists must change together.
 */
package com.raltedex.live.v2.activity.squar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class GroupChatFrag$PopViewHolder_ViewBinding implements Unbinder {
    private GroupChatFrag.PopViewHolder target;
    @UiThread
    public GroupChatFrag$PopViewHolder_ViewBinding(GroupChatFrag.PopViewHolder target, View source) {
        this.target = target;

        // These are required lookups, so a popup layout missing any of these ids fails at
        // construction rather than leaving a null field for the click wiring.
        target.ll_anchor_page = Utils.findRequiredViewAsType(source, R.id.ll_anchor_page, "field 'll_anchor_page'", LinearLayout.class);
        target.ll_at_anchor = Utils.findRequiredViewAsType(source, R.id.ll_at_anchor, "field 'll_at_anchor'", LinearLayout.class);
        target.ll_set_admin = Utils.findRequiredViewAsType(source, R.id.ll_set_admin, "field 'll_set_admin'", LinearLayout.class);
        target.tv_set_admin = Utils.findRequiredViewAsType(source, R.id.tv_set_admin, "field 'tv_set_admin'", TextView.class);
        target.ll_kick_member = Utils.findRequiredViewAsType(source, R.id.ll_kick_member, "field 'll_kick_member'", LinearLayout.class);
        target.ll_set_gag = Utils.findRequiredViewAsType(source, R.id.ll_set_gag, "field 'll_set_gag'", LinearLayout.class);
        target.tv_set_gag = Utils.findRequiredViewAsType(source, R.id.tv_set_gag, "field 'tv_set_gag'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupChatFrag.PopViewHolder target = this.target;
        // Guards against a second unbind; the target is detached before its fields are nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ll_anchor_page = null;
        target.ll_at_anchor = null;
        target.ll_set_admin = null;
        target.tv_set_admin = null;
        target.ll_kick_member = null;
        target.ll_set_gag = null;
        target.tv_set_gag = null;
    }
}
