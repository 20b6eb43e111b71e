/*
 * Lists TUser entries as rows with the avatar, the nickname with a gender icon, level texts, a
 * slogan, a follow button that is always shown as selected, and an icon that opens the user's live
 * room when status is true. Triggering the follow button always calls toggleFollow with true,
 * which sends "off". On success it removes that user from mList and redraws. The live-room icon
 * serializes the whole TUser to JSON with fastjson and starts LiveWatchActivity with it. Data
 * comes only through setData, so the adapter shows zero rows before that call.
 */
package com.raltedex.live.common.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.common.utils.CommonListener;
import com.raltedex.live.common.widget.FollowButtonView;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.live.view.LiveWatchActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class FollowsAdapterV2 extends BaseAdapter {
	private Activity mContext = null;
	private List<TUser> mList = null;

	private class ViewHolder {
		LinearLayout supportContent;
		CircleImageView supportIcon;
		TextView supportNo, addFollowTv;
		TextView supportName, supportCount;
		TextView anchorLevel, userLevel;
		FollowButtonView addFollow;
		ImageView goLivingRoom;
	}

	/**
	 * The only constructor takes no list; getCount is 0 until setData is called.
	 */
	public FollowsAdapterV2(Activity context) {
		this.mContext = context;
	}
	public void setData(List<TUser> list) {
		// The same List object is kept, so removing an unfollowed user also changes the caller's
		// list.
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
			// Passing the parent with attachToRoot false applies the XML root's layout params
			// without attaching the row.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.manager_group_list_item_parent_v2, parent, false);
			holder.supportIcon = (CircleImageView) convertView
					.findViewById(R.id.supportIcon);
			holder.supportName = (TextView) convertView
					.findViewById(R.id.supportName);
			holder.supportNo = (TextView) convertView.findViewById(R.id.supportNo);
			// The view stored as supportCount is looked up by the support_type id and shows the
			// slogan.
			holder.supportCount = (TextView) convertView
					.findViewById(R.id.support_type);
            holder.addFollow = (FollowButtonView) convertView
                    .findViewById(R.id.addFollow);
            holder.goLivingRoom = (ImageView) convertView.findViewById(R.id.go2LivingRoom);
            holder.supportContent = (LinearLayout) convertView.findViewById(R.id.supportContent);
            holder.anchorLevel = (TextView) convertView.findViewById(R.id.iv_anchor_level);
            holder.userLevel = (TextView) convertView.findViewById(R.id.iv_user_level);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			}
        final TUser support = this.getItem(position);
        if (support != null) {
			String pic = support.avatar;
			// Uses default_user_small_pic as the placeholder while the avatar loads or if it
			// fails.
			ImageLoader.getInstance().displayImage(pic, holder.supportIcon,
					Config.getOptions(R.drawable.default_user_small_pic));

            holder.supportName.setText(support.nickname);
            Drawable drawable;
            if (support.sex) {
                drawable = mContext.getResources().getDrawable(
                        R.drawable.ic_menu_man_big);
            } else {
                drawable = mContext.getResources().getDrawable(
                        R.drawable.ic_menu_woman_big);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.supportName.setCompoundDrawables(null, null, drawable, null);

            holder.anchorLevel.setText(Config.getAnchorLevel(mContext, support.anchorLevel));
			holder.userLevel.setText(Config.getUserLevel(mContext, support.userLevel));
                holder.supportCount.setText(support.slogan);
                // Hidden for every row; only the slogan is shown in this area.
                holder.supportNo.setVisibility(View.GONE);
                // Both branches set visibility, so a recycled row does not keep the live-room icon
                // of a user who is not live.
                if (support.status) {
                    holder.goLivingRoom.setVisibility(View.VISIBLE);
                    holder.goLivingRoom.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//进入要查看的的直播间
							String strObj = JSON.toJSONString(support);
							// The extras carry the full user as JSON under "userInfo" and the
							// avatar URL under "cover".
							Intent mIntentRoom = new Intent(mContext, LiveWatchActivity.class);
							mIntentRoom.putExtra("userInfo",  strObj);
							mIntentRoom.putExtra("cover", support.avatar);
							mContext.startActivity(mIntentRoom);
						}
                    });
                }else{
                    holder.goLivingRoom.setVisibility(View.GONE);
                }

            // Every row is shown as followed regardless of the item's isFollow field.
            holder.addFollow.setSelected(true);
            // The sender and args passed by FollowButtonView are ignored; only the user bound to
            // this row is used.
            holder.addFollow.setCommonListener(new CommonListener() {
                @Override
                public void commonTrigger(Object sender, Object... args) {
                    // Always passes true, so every trigger sends "off" and unfollows; the row
                    // leaves the list on success.
                    FollowsAdapterV2.this.toggleFollow(support, true);
                }
            });

		}

		return convertView;
	}
    /**
     * Takes the TUser object itself rather than a uid, so success can remove that exact element
     * from mList.
     */
    private  void toggleFollow(final TUser user, final boolean follow){
        // follow true sends "off"; this adapter only ever passes true.
        String status = follow ? "off" : "on";
        User request = RequestUtil.getInstance().getRetrofit()
                .create(User.class);
        // 线程
        Observable<String> observable = request.follows(status, user.uid)
                .observeOn(AndroidSchedulers.mainThread());
        Consumer<String> consumer = new Consumer<String>() {
            @Override
            public void accept(String str) throws Exception {
                if(follow){
                    Toast.makeText(mContext, "取消关注", Toast.LENGTH_SHORT).show();
                    // Removes the first element equal to user, the object bound to the tapped row.
                    mList.remove(user);
                }else{
                    Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
                }
                // Rebinds every row, without the unfollowed one.
                notifyDataSetChanged();
            }
        };
        Consumer<Throwable> error = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        };
        observable.subscribe(consumer, error);
    }

}
