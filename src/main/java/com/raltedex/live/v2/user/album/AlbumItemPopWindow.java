/*
 * Shows a list of image paths in a centered, focusable popup holding a swipeable pager that opens
 * at a chosen position, and closes it from its close icon. The constructor only stores the anchor
 * view, images and start position. show inflates the popup, builds an AlbumPagerAdapter over the
 * images and stores the PopupWindow, which close then dismisses, so close can only run after show.
 */
package com.raltedex.live.v2.user.album;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.raltedex.live.R;

import java.util.List;

public class AlbumItemPopWindow {

    private Activity mContext;
    private View mView;
    private PopupWindow popupWindow;

    private float mPosX;
    private float mPosY;
    private float mCurrentPosX;
    private float mCurrentPosY;

    private int mResId;
    Toast toast;
    List<String> images;

    int position = 0;


    public AlbumItemPopWindow(Activity context, View view, List<String> images, int position) {
        mContext = context;
        mView = view;
        this.images = images;
        this.position = position;
    }

    public void close() {
        popupWindow.dismiss();
        popupWindow = null;
    }

    public void show() {
        View popView = mContext.getLayoutInflater().inflate(R.layout.v2_album_display_profile,
                null, false);

        // Full width, content height; the final true makes the popup focusable so it receives
        // input ahead of the screen behind it.
        popupWindow = new PopupWindow(popView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
        AlbumPagerAdapter adapter = new AlbumPagerAdapter(mContext, images, this);
        ViewPager viewPager = (ViewPager) popView.findViewById(R.id.vp_photos);
        viewPager.setAdapter(adapter);
        // Must follow setAdapter, since the pager can only move to a position the adapter already
        // counts.
        viewPager.setCurrentItem(position);
        ImageView close = (ImageView)popView.findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

}
