/*
 * Binds the three view fields of a MyLiveNotice to the views with matching ids in a source view,
 * failing on an absent or mistyped view, and nulls them on unbind. unbind may run once; a second
 * call throws because the target is already gone.
 */
package com.raltedex.live.live.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class MyLiveNotice_ViewBinding implements Unbinder {
    private MyLiveNotice target;

    @UiThread
    public MyLiveNotice_ViewBinding(MyLiveNotice target, View source) {
        this.target = target;

        target.layout_notice_background = Utils.findRequiredViewAsType(source, R.id.layout_notice_background, "field 'layout_notice_background'", LinearLayout.class);
        target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", LinearLayout.class);
        target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyLiveNotice target = this.target;
        // A null target means unbind already ran, so repeated calls fail loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_notice_background = null;
        target.layout_content = null;
        target.tv_notice = null;
    }
}
