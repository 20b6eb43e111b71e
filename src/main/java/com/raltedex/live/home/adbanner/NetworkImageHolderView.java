/*
 * Shows one banner page: createView builds a center-cropped ImageView, and UpdateUI loads the
 * page's URL string into it through the shared ImageLoader instance.
 */
package com.raltedex.live.home.adbanner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 一页广告横幅：一张按图片 URL 加载的图片，铺满页面。
 */
public class NetworkImageHolderView implements Holder<String> {

    /**
     * Set by createView and read by UpdateUI, so createView must run before any UpdateUI call on
     * the same holder.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageLoader.getInstance().displayImage(data, imageView);
    }
}
