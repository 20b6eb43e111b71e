package com.raltedex.live.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 把加载到的图片设置为ImageView的background，而不是图片内容
 */
public class BgImageViewAware extends ImageViewAware {

    /**
     * @param imageView
     *            {@link ImageView} to work with
     */
    public BgImageViewAware(ImageView imageView) {
        this(imageView, true);
    }

    /**
     * @param imageView
     *            {@link ImageView} to work with
     * @param checkActualViewSize
     *            <b>true</b> - then {@link #getWidth()} and {@link #getHeight()} will check actual
     *            ImageView size.
     *            <p/>
     *            <b>false</b> - then {@link #getWidth()} and {@link #getHeight()} will <b>NOT</b> consider actual
     *            ImageView size.
     */
    public BgImageViewAware(ImageView imageView, boolean checkActualViewSize) {
        super(imageView, checkActualViewSize);
    }

    /**
     * Puts the loaded bitmap into the background instead of the image content. Returns false and
     * does nothing when called off the main thread or when the ImageView is gone.
     */
    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ImageView imageView = (ImageView) viewRef.get();
            if (imageView != null) {
                imageView.setBackground(new BitmapDrawable(bitmap));
                return true;
            }
        }
        return false;
    }

    /**
     * Drawables, such as placeholders, still go to the image content rather than the background.
     */
    @Override
    public boolean setImageDrawable(Drawable drawable) {
        return super.setImageDrawable(drawable);
    }
}
