/*
 * A LinearLayout that shows one inflated image child per banner item. Each child carries its item
 * as a tag, and every child shares a single click handler that passes that item to the listener
 * given through setBannerClickListener.
 */
package com.raltedex.live.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.home.adbanner.AdBanner;
import com.raltedex.live.http.data.TBannerItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RoomActiveView extends LinearLayout {

    private AdBanner.OnBannerClickListener bannerClickListener;

    /**
     * Shared by every child. The handler reads the item back from the clicked view's tag, so
     * setBannerClickListener must be called before any child can be clicked.
     */
    View.OnClickListener listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            TBannerItem item = (TBannerItem) v.getTag();
            bannerClickListener.onBannerClick(item);

        }
    };

    public RoomActiveView(Context context) {
        super(context);
    }

    public RoomActiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomActiveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Appends to whatever children already exist, without clearing them first. An empty list adds
     * nothing.
     */
    public void init(ArrayList<TBannerItem> list) {
        for (TBannerItem item : list) {
            addItem(item);
        }
    }

    private void addItem(TBannerItem item) {
        View child = View.inflate(getContext(), R.layout.room_active, null);

        child.setTag(item);
        child.setOnClickListener(listener);
        // The inflated root is cast to ImageView, so the root of room_active must be an ImageView.
        // The placeholder drawable shows until the icon loads.
        ImageLoader.getInstance().displayImage(item.getIcon(), (ImageView) child, Config.getOptions(R.drawable.default_user_small_pic));

        addView(child);

    }

    public void setBannerClickListener(AdBanner.OnBannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

}
