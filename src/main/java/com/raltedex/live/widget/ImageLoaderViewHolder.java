/*
 * List-item view holder that adds setters for image loading through Universal Image Loader,
 * enabled, selected and visibility state, compound drawables and padding. Each setter looks the
 * view up by id with getView, applies one change and returns the holder for chaining. Because the
 * declared return type is BaseViewHolder, a chain can continue only with base-class methods after
 * one of these calls.
 */
package com.raltedex.live.widget;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderViewHolder extends BaseViewHolder {

    public ImageLoaderViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder setImageUrl(@IdRes int viewId, String url) {
        ImageView view = getView(viewId);
        // Uses Config's options built around the small default user picture; the three-argument
        // version takes other options.
        ImageLoader.getInstance().displayImage(url, view, Config.getMyOptions(R.drawable.default_user_small_pic));
        return this;
    }
    public BaseViewHolder setImageUrl(@IdRes int viewId, String url,DisplayImageOptions options) {
        ImageView view = getView(viewId);
        ImageLoader.getInstance().displayImage(url, view,options);
        return this;
    }

    public BaseViewHolder setEnabled(@IdRes int viewId,boolean enabled){
        View view = getView(viewId);
        view.setEnabled(enabled);
        return this;
    }

    public BaseViewHolder setSelected(@IdRes int viewId, boolean selected){
        View view = getView(viewId);
        view.setSelected(selected);
        return this;
    }

    public BaseViewHolder setVisibility(@IdRes int viewId,int visibility){
     View view = getView(viewId);
     view.setVisibility(visibility);
     return this;
    }

   public BaseViewHolder setCompoundDrawablesWithIntrinsicBounds(@IdRes int viewId,int left ,int top,int right,int bottom){
     TextView textView = getView(viewId);
       // The ints are drawable resource ids, with 0 leaving that side empty; the view must be a
       // TextView, or the assignment above throws ClassCastException.
       textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
       return this;
    }

    public BaseViewHolder setPadding(@IdRes int viewId, int padding){
        View view = getView(viewId);
        // One value for all four sides, so 8 gives 8 px left, top, right and bottom.
        view.setPadding(padding, padding, padding, padding);
        return this;
    }
    public BaseViewHolder setPadding(@IdRes int viewId, int left, int top, int right, int bottom){
        View view = getView(viewId);
        view.setPadding(left, top, right, bottom);
        return this;
    }
}
