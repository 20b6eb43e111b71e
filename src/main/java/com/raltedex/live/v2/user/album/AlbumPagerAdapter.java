/*
 * Pager adapter that builds all pages up front, one inflated view per image path, and starts
 * loading each image at screen width through the universal image loader. instantiateItem and
 * destroyItem only add and remove those prebuilt views by position, the view itself is the page
 * key, and getCount follows the stored path list.
 */
package com.raltedex.live.v2.user.album;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.update.AssertUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AlbumPagerAdapter extends PagerAdapter {
    private static final String LOG = "NEWS_LOG";

    private List<String> items;
    private ArrayList<View> images;
    private Activity mContext;
    private AlbumItemPopWindow popupWindow;
    BitmapDrawable defaultDrawable;

    public AlbumPagerAdapter(final Activity context, List<String> items, AlbumItemPopWindow popupWindow) {
        try {
            mContext = context;
            // A null or empty list is replaced by a new empty list, so getCount returns zero
            // instead of failing.
            if (items != null && items.size() != 0) {
                this.items = items;
            } else {
                this.items = new ArrayList<>();
            }
            images = new ArrayList<>();
            this.popupWindow = popupWindow;

            for (int i = 0; i < items.size(); i++) {
                View album = mContext.getLayoutInflater().inflate(
                        R.layout.v2_album_item_display_profile, null, false);
                ImageView albumImage = (ImageView) album.findViewById(R.id.iv_album_item);
                int width = AssertUtil.getMetric().widthPixels;
                String imgPath = items.get(i);
                // With a screen width of 1080 pixels this becomes "?imageMogr2/thumbnail/1080x",
                // appended to the image path before loading.
                String thumbnailOptions = "?imageMogr2/thumbnail/" + width + "x";
                ImageLoader.getInstance().displayImage(imgPath + thumbnailOptions, albumImage, Config.getOptions(0));

                images.add(album);
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        initViewEvent(images.get(position));
        container.addView(images.get(position));
        // Returning the view itself as the page key is what lets isViewFromObject match by
        // identity.
        return images.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(images.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        Log.i(LOG, "in isViewFromObject view: " + view + " object: " + object + " equal: " + (view == (View) object));
        // The pager calls this to find which child view belongs to a key returned by
        // instantiateItem.
        return view == (View) object;
    }

    private void initViewEvent(final View layout) {

    }

}
