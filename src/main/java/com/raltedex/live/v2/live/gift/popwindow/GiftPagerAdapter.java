/*
 * Serves a fixed list of pre-built views to a ViewPager: each position shows the view at that
 * index, attached when the pager asks for it and removed when the pager discards it.
 */
package com.raltedex.live.v2.live.gift.popwindow;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GiftPagerAdapter extends PagerAdapter {
	
	private List<View> views = null;
	public GiftPagerAdapter(List<View> views) {
		this.views = views;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}
	@Override
	public int getCount() {
		return views.size();
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position), 0);
		return views.get(position);
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the page view itself as the page's key.
		return view == object;
	}
}
