/*
 * Binds five views of LiveWatchActivity to its fields by resource id and clears them again, under
 * ButterKnife's Unbinder contract. The one-argument constructor searches the activity window's
 * decor view, and the two-argument one searches any root it is given. After unbind() runs, the
 * activity's bound fields are null, and a second call throws.
 */
package com.raltedex.live.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.ksyun.media.player.KSYTextureView;
import com.opensource.svgaplayer.SVGAImageView;

public class LiveWatchActivity_ViewBinding implements Unbinder {
    private LiveWatchActivity target;

    @UiThread
    public LiveWatchActivity_ViewBinding(LiveWatchActivity target) {
        // The decor view is the search root, so the activity's content must already be set before
        // this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveWatchActivity_ViewBinding(LiveWatchActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id throws IllegalStateException naming the field, and
        // the typed lookups also fail when the view is not of the given class.
        target.rootContainer = Utils.findRequiredView(source, R.id.rootContainer, "field 'rootContainer'");
        target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'svgaImageView'", SVGAImageView.class);
        target.blur = Utils.findRequiredViewAsType(source, R.id.blur, "field 'blur'", ImageView.class);
        target.package_panel = Utils.findRequiredViewAsType(source, R.id.package_panel, "field 'package_panel'", FrameLayout.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.VideoView, "field 'mVideoView'", KSYTextureView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveWatchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes any later unbind() stop at the null
        // check above.
        this.target = null;

        target.rootContainer = null;
        target.svgaImageView = null;
        target.blur = null;
        target.package_panel = null;
        target.mVideoView = null;
    }
}
