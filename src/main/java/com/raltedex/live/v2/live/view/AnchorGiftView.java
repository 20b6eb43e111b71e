/*
 * Shows gifts parsed from a JSON array in a grid and counts down each gift's effect time once a
 * second. A background thread sleeps a second and then posts work to the UI thread. That work
 * drops null or expired items, decrements the rest and refreshes the adapter, so the list itself
 * is only changed on the UI thread. The thread ends when it finds the list empty at the top of a
 * loop pass.
 */
package com.raltedex.live.v2.live.view;

import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseActivity;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.time.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AnchorGiftView {

	BaseActivity mActivity;
	List<GiftItem> items;
	GridView gridView;

	Thread displayTimeThread;
	int displayCount = 2;
	boolean isCompleted = false;

	public class GiftItem {

		int id;
		int num;
		String image;
		String giftName;
		String sendUser;
		int effectTime;
	}

	public AnchorGiftView(BaseActivity mActivity, GridView gridView, String giftInfoJson) {
		super();
		if (giftInfoJson != null) {
			// fastjson maps JSON fields onto GiftItem fields by name; a null argument gives an
			// empty list, which ends the timer thread on its first pass.
			this.items = JSON.parseArray(giftInfoJson, GiftItem.class);
		} else {
			this.items = new ArrayList<GiftItem>();
		}
		this.gridView = gridView;
		this.mActivity = mActivity;
		initData();
		startDisplayGiftTime();

	}

	@Override
	protected void finalize() {
		if (displayTimeThread != null) {
			displayTimeThread.interrupt();
			displayTimeThread = null;
		}
	}

	public void initData() {
		
		gridView.setAdapter(new CommonAdapter<GiftItem>(mActivity, R.layout.v2_live_in_gift_item, items){

			@Override
			public void convert(ViewHolder viewHolder, GiftItem item, int position) {					
				// Only the first two positions are bound; later rows keep whatever their recycled
				// view last showed.
				if(position > 1){
					return;
				}
				ImageView iv_image = viewHolder.getView(R.id.iv_image);
				TextView tv_name = viewHolder.getView(R.id.tv_name);
				TextView tv_number = viewHolder.getView(R.id.tv_number);
				LinearLayout layout_time = viewHolder.getView(R.id.layout_time);
				
				ImageLoader.getInstance().displayImage(item.image, iv_image, Config.getOptions(0));
				// The name label shows the remaining effect time formatted by secToTime, not the
				// gift name.
				tv_name.setText(TimeUtil.secToTime(item.effectTime));
				tv_number.setText("x" + item.num);
				layout_time.setBackgroundResource(R.drawable.default_user_small_pic);
			}
		});
	}

	public void startDisplayGiftTime() {
		isCompleted = false;
		if (displayTimeThread != null) {
			displayTimeThread.interrupt();
			displayTimeThread = null;
		}
		displayTimeThread = new Thread() {
			@Override
			public void run() {
				while (true) {
					try {
						if (items.size() == 0) {
							break;
						}
						Thread.sleep(1000);
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								for (int i = 0; i < items.size(); i++) {
									// Removal runs before the decrement. A gift with effectTime 2
									// drops to 1, then to 0, and is removed on the third tick.
									// Stepping i back after a remove keeps the shifted next
									// element from being skipped.
									if (items.get(i) == null || items.get(i).effectTime <= 0) {
										app.log("remove a gift item.");
										items.remove(i);
										i--;
									}
								}
								for (int i = 0; i < items.size(); i++) {
									GiftItem t = items.get(i);
									t.effectTime--;
								}
								if (gridView != null) {
									BaseAdapter adapter = (BaseAdapter) gridView.getAdapter();
									adapter.notifyDataSetChanged();
								}
							}
						});

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};

		displayTimeThread.start();
	}

}
