/*
 * Binds TUser rows with the avatar, the nickname with a gender icon, anchor and user level texts,
 * the signature and a follow button, reading the user's public fields directly. A tap on the row
 * container passes the user's uid to an ItemClickListener set from outside. A tap on the follow
 * button flips the button and isFollow at once, then toggleFollow sends "on" or "off". Success
 * only logs and shows a toast, while an error restores the flag and redraws. The list comes from
 * the two-argument constructor or from setData; until then the adapter reports zero rows.
 */
package com.raltedex.live.common.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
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

public class FansAdapterV2 extends BaseAdapter {
	private Activity mContext = null;
	/**
	 * Null until a list is supplied; getCount returns 0 and getItem returns null while it is null.
	 */
	private List<TUser> mList = null;

	/**
	 * Caches the views of one inflated row; it is stored as the row's tag and read back when the
	 * row is recycled.
	 */
	private class ViewHolder {
		LinearLayout supportContent;
		CircleImageView supportIcon;
		LinearLayout list_display_view_container;
		TextView supportNo, addFollowTv;
		TextView supportName, supportCount;
		TextView anchorLevel, userLevel;
		FollowButtonView addFollow;
	}

	/**
	 * Leaves mList null, so nothing is shown until setData is called.
	 */
	public FansAdapterV2(Activity context) {
		this.mContext = context;
	}
	public FansAdapterV2(Activity context, List<TUser> list) {
		this.mContext = context;
		this.mList = list;
	}

	public void setData(List<TUser> list) {
		// Keeps the caller's list object; call notifyDataSetChanged to redraw.
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public TUser getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the XML root's layout params are not applied.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.manager_group_list_item_parent_v2, null);
			holder.supportIcon = (CircleImageView) convertView
					.findViewById(R.id.supportIcon);
			holder.supportName = (TextView) convertView
					.findViewById(R.id.supportName);
			holder.supportNo = (TextView) convertView.findViewById(R.id.supportNo);
			holder.supportCount = (TextView) convertView
					.findViewById(R.id.supportCount);
            holder.addFollow = (FollowButtonView) convertView
                    .findViewById(R.id.addFollow);
            holder.supportContent = (LinearLayout) convertView.findViewById(R.id.supportContent);
            holder.anchorLevel = (TextView) convertView.findViewById(R.id.iv_anchor_level);
            holder.userLevel = (TextView) convertView.findViewById(R.id.iv_user_level);
            holder.list_display_view_container = (LinearLayout) convertView.findViewById(R.id.list_display_view_container);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			}
        final TUser support = this.getItem(position);
        if (support != null) {
			String pic = support.avatar;
			ImageLoader.getInstance().displayImage(pic, holder.supportIcon,
					Config.getOptions(R.drawable.ic_menu_default));

			// Rebound on every bind so the uid matches the current item; mListener is read at
			// click time, so a listener set after binding still receives the click.
			holder.list_display_view_container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.onItemClick(support.uid);
				}
			});

            holder.supportName.setText(support.nickname);
            Drawable drawable;
            if (support.sex) {
                drawable = mContext.getResources().getDrawable(
                        R.drawable.ic_menu_man_big);
            } else {
                drawable = mContext.getResources().getDrawable(
                        R.drawable.ic_menu_woman_big);
            }
            // Bounds are required for setCompoundDrawables to draw the icon at its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.supportName.setCompoundDrawables(null, null, drawable, null);

            // Config turns the numeric levels into display text using the context's resources.
            holder.anchorLevel.setText(Config.getAnchorLevel(mContext, support.anchorLevel));
            holder.userLevel.setText(Config.getUserLevel(mContext,support.userLevel));
                // The count view shows the signature, and the number view is hidden for every row.
                holder.supportCount.setText(support.signature);
                holder.supportNo.setVisibility(View.GONE);

            // The button's selected state mirrors isFollow at bind time.
            holder.addFollow.setSelected(support.isFollow);
            holder.addFollow.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The old isFollow goes to toggleFollow before the next line flips it. The
                    // order decides whether "on" or "off" is sent.
                    v.setSelected(!support.isFollow);
                    FansAdapterV2.this.toggleFollow(support.uid, support.isFollow);
                    support.isFollow = !support.isFollow;
                }
            });

		}

		return convertView;
	}

    private  void toggleFollow(final int uid, final boolean follow){
        // Maps the pre-tap state: already following (true) sends "off", not following sends "on".
        String status = follow ? "off" : "on";
        User request = RequestUtil.getInstance().getRetrofit()
                .create(User.class);
        // 线程
        Observable<String> observable = request.follows(status, uid)
                .observeOn(AndroidSchedulers.mainThread());
        // Only shows a toast. The button was already flipped in the click handler, so the adapter
        // is notified only when the request fails and the flip is undone.
        Consumer<String> consumer = new Consumer<String>() {
            @Override
            public void accept(String str) throws Exception {
                // Logs the raw response string under the tag "test".
                Log.i("test", "API_USER_FOLLOWS:"+str);
                if(follow){
                    // follow holds the pre-tap state, so true picks the unfollow message.
                    Toast.makeText(mContext, "取消关注", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
                }
            }
        };
        Consumer<Throwable> error = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Finds every user with this uid and puts back the pre-tap value;
                // notifyDataSetChanged then resets the button's selected state.
                for (TUser user : mList) {
                    if (user.uid == uid) user.isFollow = follow;
                }
                notifyDataSetChanged();
            }
        };
        observable.subscribe(consumer, error);
    }

    /**
     * Public, and also set through setOnItemClickListener; the row-container click calls it.
     */
    public ItemClickListener mListener;

    /**
     * Receives the uid of the user whose row container was tapped.
     */
    public interface ItemClickListener {
        void onItemClick(int uid);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }
    
}
