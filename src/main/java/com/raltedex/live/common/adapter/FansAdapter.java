/*
 * Binds a list of TUser fans into list rows showing the avatar, the nickname with a gender icon,
 * the signature and a follow button, and sends a follow or unfollow request when that button is
 * tapped. getView reuses rows through a ViewHolder kept in the view's tag. A tap flips the button
 * and the user's follow flag at once. toggleFollow then sends the request and handles the reply on
 * the main thread: success shows a toast, and an error puts the old flag back. Both outcomes call
 * notifyDataSetChanged, so rows redraw from the list data.
 */
package com.raltedex.live.common.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.common.utils.OtherDialogManager;
import com.raltedex.live.common.widget.FollowButtonView;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class FansAdapter extends BaseAdapter {
	private Activity mContext = null;
	/**
	 * May be null; getCount and getItem then treat the adapter as empty.
	 */
	private List<TUser> mSupportList = null;

	/**
	 * Holds the views looked up once per inflated row, so a recycled row skips findViewById.
	 */
	private class ViewHolder {
		CircleImageView fansIcon;
		TextView fansNickname, fansSignature;
		FollowButtonView addFollow;
	}

	public FansAdapter(Activity context, List<TUser> list) {
		this.mContext = context;
		this.mSupportList = list;
	}

	public void setData(List<TUser> list) {
		// Only replaces the reference; rows redraw once notifyDataSetChanged is called.
		this.mSupportList = list;
	}

	@Override
	public int getCount() {
		return mSupportList == null ? 0 : mSupportList.size();
	}

	@Override
	public TUser getItem(int position) {
		// Returns null for a null list; a position past the end throws from List.get.
		return mSupportList == null ? null : mSupportList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it changes when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent, the layout params of the XML root are not applied.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.manager_group_list_item_parent, null);
			holder.fansIcon = (CircleImageView) convertView
					.findViewById(R.id.fansIcon);
			holder.fansNickname = (TextView) convertView
					.findViewById(R.id.fansNickname);
			holder.fansSignature = (TextView) convertView
					.findViewById(R.id.fansSignature);
			holder.addFollow = (FollowButtonView) convertView
					.findViewById(R.id.addFollow);
			convertView.setTag(holder);
		} else {
			// Relies on setTag in the inflate branch having stored the holder.
			holder = (ViewHolder) convertView.getTag();
		}
		final TUser fan = this.getItem(position);
		if (fan != null) {
			ImageLoader.getInstance().displayImage(fan.avatar,
					holder.fansIcon, Config.getOptions(R.drawable.ic_menu_default));
			// The listener is set again on every bind, so a recycled row opens the dialog for the
			// user it shows now, not the one it first showed.
			holder.fansIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					OtherDialogManager.showDialog(FansAdapter.this.mContext,
							fan, 0);
				}
			});
			holder.fansNickname.setText(fan.getNickname());
			Drawable drawable;
			if (fan.isSex()) {
				drawable = mContext.getResources().getDrawable(
						R.drawable.ic_menu_man_big);
			} else {
				drawable = mContext.getResources().getDrawable(
						R.drawable.ic_menu_woman_big);
			}
			// setCompoundDrawables draws using the drawable's bounds, so without this the icon has
			// zero size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.fansNickname.setCompoundDrawables(null, null, drawable, null);
			holder.fansSignature.setText(fan.getSignature());
			holder.addFollow.setSelected(fan.isFollow());
			holder.addFollow.setOnClickListener(new View.OnClickListener()
	        {
	            @Override
	            public void onClick(View v)
	            {
	                // toggleFollow must read isFollow before the next line flips it. Swapping the
	                // two lines would send the opposite status.
	                v.setSelected(!fan.isFollow());
	                FansAdapter.this.toggleFollow(fan.getUid(), fan.isFollow());
	                fan.setFollow(!fan.isFollow());
	            }
	        });
		}

		return convertView;
	}
	
	private  void toggleFollow(final int uid, final boolean follow){
		// follow is the state before the tap: true, meaning already followed, sends "off"; false
		// sends "on".
		String status = follow ? "off" : "on";
		User request = RequestUtil.getInstance().getRetrofit()
				.create(User.class);
		// 线程
		Observable<String> observable = request.follows(status, uid)
				.observeOn(AndroidSchedulers.mainThread());
		// Runs on the main thread because of observeOn, which Toast and notifyDataSetChanged need.
		Consumer<String> consumer = new Consumer<String>() {
			@Override
			public void accept(String str) throws Exception {
				if(follow){
					Toast.makeText(mContext, "取消关注", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
				}
				notifyDataSetChanged();
			}
		};
		// A failed request undoes the flip made in the click handler.
		Consumer<Throwable> error = new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				// Restores the pre-tap value on every entry with this uid, and the redraw then
				// resets the button from it.
				for (TUser fan : mSupportList) {
					if (fan.getUid() == uid) fan.setFollow(follow);
				}
				notifyDataSetChanged();
			}
		};
		observable.subscribe(consumer, error);
	}
}
