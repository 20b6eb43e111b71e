/*
 * Shows banner items as a paged image carousel on a ConvenientBanner inflated from view_banner.
 * Callers add getView() to their layout, set a click listener, and call refresh with items.
 * refresh stores the list, collects one picture URL per item, and reconfigures the pages,
 * indicator and item click handler. A page tap maps its position back to the stored item list.
 */
package com.raltedex.live.home.adbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.raltedex.live.R;
import com.raltedex.live.http.data.TBannerItem;

import java.util.ArrayList;
import java.util.List;

public class AdBanner {
    private static final String TAG = "AdBanner";
    Context mContext;
    View view;
    ArrayList<String> imageDescList;
    ArrayList<String> urlList;
    
    ConvenientBanner convenientBanner;

    List<TBannerItem> mList;

    private OnBannerClickListener bannerClickListener;


    public AdBanner(Context context) {
        mContext = context;
        view = LayoutInflater.from(mContext).inflate(R.layout.view_banner, null);
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        imageDescList = new ArrayList<>();
        urlList = new ArrayList<>();
    }

    /**
     * Rebuilds the carousel from scratch each call; urlList and imageDescList are cleared first so
     * repeated refreshes do not pile up pages.
     */
    public void refresh(List<TBannerItem> list) {
        mList=list;
        urlList.clear();
        imageDescList.clear();

        for (int i = 0; i < list.size(); i++) {
            TBannerItem item = list.get(i);
            urlList.add(item.getPicUrl());
            // Keeps one entry per item in parallel with urlList; every entry is an empty string.
            imageDescList.add("");
        }
        // Pages are built from the URL list in item order, so page i corresponds to mList item i.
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
                // The listener is read only when a tap happens, so setBannerClickListener must
                // have been called before the user taps a page.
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

    public void setBannerClickListener(OnBannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public interface OnBannerClickListener {
        void onBannerClick(TBannerItem item);
    }
}
