/*
 * Runs a caller-supplied ConvenientBanner as an image carousel of banner items, with the same flow
 * as AdBanner. refresh stores the items, collects their picture URLs in order, and reconfigures
 * the pages, indicator and item clicks. A page tap looks up the item at that position and passes
 * it to an AdBanner.OnBannerClickListener.
 */
package com.raltedex.live.home.adbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.raltedex.live.R;
import com.raltedex.live.http.data.TBannerItem;

import java.util.ArrayList;
import java.util.List;

public class LiveFinishAdBanner {
    private static final String TAG = "AdBanner";
    Context mContext;
    View view;
    ArrayList<String> imageDescList;
    ArrayList<String> urlList;

    ConvenientBanner convenientBanner;

    List<TBannerItem> mList;

    private AdBanner.OnBannerClickListener bannerClickListener;


    /**
     * Nothing is inflated here; the banner already lives in the caller's layout, so the caller
     * owns its placement.
     */
    public LiveFinishAdBanner(Context context ,ConvenientBanner  convenientBanner){
        mContext = context;
       this.convenientBanner=convenientBanner;
        imageDescList = new ArrayList<>();
        urlList = new ArrayList<>();
    }

    /**
     * Clears both lists before refilling, so each call replaces the pages rather than adding to
     * them.
     */
    public void refresh(List<TBannerItem> list) {
        mList=list;
        urlList.clear();
        imageDescList.clear();

        for (int i = 0; i < list.size(); i++) {
            TBannerItem item = list.get(i);
            urlList.add(item.getPicUrl());
            imageDescList.add("");
        }
        init(urlList);
    }


    private void init(ArrayList<String> list) {
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, list).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int index) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                }).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the list from the last refresh, and the listener must
                // already be set when the tap happens.
                TBannerItem item = mList.get(position);
                bannerClickListener.onBannerClick(item);
            }
        });
    }

    public View getView() {
        return view;
    }

    public ConvenientBanner getConvenientBanner() {
        return convenientBanner;
    }

    public void setBannerClickListener(AdBanner.OnBannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public interface OnBannerClickListener {
        void onBannerClick(String item);
    }
}
