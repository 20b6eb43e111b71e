/*
 * Keeps a row of viewer avatars for a live room, sorted by descending orderScore and capped at 60
 * entries, and shows the paid and total viewer counts beside it. addUser and setUsers insert views
 * built by createUserView, which tags each root with a TagItem holding the user id and score.
 * isInRoom and delUser find entries by scanning those tags. The counts do not come from the row:
 * callers set them with setTotalCount and setPayCount, and each add or delete only redraws them.
 * Tapping an avatar opens the user's home dialog for this room's anchor.
 */
package com.raltedex.live.v2.live.moudle;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.common.utils.UIUtil;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.manager.LevelManager;
import com.raltedex.live.v2.activity.anchor.AnchorHomeDlg;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RoomUsers {

	public int totalCount = 0; // 房间总人数

	public int payCount = 0; // 付费用户
	private int mWidth = 0;
	private int mMargin = 0;
	private int mBorderWidth = 0;
	LinearLayout mContainer; // 房间内用户列表的容器
	TextView tvCount1; 		   // 房间付费人数
	TextView tvCount2;         // 房间总人数
	private int maxCount = 60; // 最大保存60个用户
	private ArrayList<TUser> roomUsers = new ArrayList<>();
	private Activity mContext;
	public ItemClickListener mListener;
	private int mRoomOwnerId;  // 直播间主播ID
	/**
	 * Sizes are converted from dp once, here: a 32dp avatar square and a 5dp left margin.
	 */
	public RoomUsers(Activity context, LinearLayout list, TextView txt1, TextView txt2,int anchorId) {
		mContext = context;
		mContainer = list;
		tvCount1 = txt1;
		tvCount2 = txt2;
		mRoomOwnerId = anchorId;
		mWidth = UIUtil.dip2px(context, 32);
		mMargin = UIUtil.dip2px(context, 5);
		mBorderWidth = UIUtil.dip2px(context, 1);

	}

	/**
	 * Variant without a paid-count view, so tvCount1 stays null and every counter refresh skips
	 * it; tvCount2 is always written, so it must not be null.
	 */
	public RoomUsers(Activity context, LinearLayout list, TextView txt2,int anchorId) {
		this(context, list, null, txt2,anchorId);
	}

	/**
	 * Users are added one at a time, so a user already shown or repeated in the list is skipped,
	 * and the sort and cap apply as usual.
	 */
	public void setUsers(ArrayList<TUser> users) {
		for (int i = 0; i < users.size(); i++) {
			addUser(users.get(i));
		}
	}

	public void addUser(TUser user) {
		// A user who is already shown is neither re-added nor re-sorted; only the counters are
		// redrawn.
		boolean inRoom = isInRoom(user);
		if (inRoom) {
			if (tvCount1 != null) {
				tvCount1.setText("付费 " + payCount + "人");
			}
			tvCount2.setText(totalCount + "");
			return;
		}
		int count = mContainer.getChildCount();
		boolean isIn = false;
		// 按 orderScore 从高到低插入
		for (int i = 0; i < count; i++) {
			TagItem tagItem = (TagItem) mContainer.getChildAt(i).getTag();
			if (tagItem != null) {
				long score = tagItem.orderScore;
				// The strict comparison places a new user after existing entries with an equal
				// score. Example: with scores 90, 50, 30, a new 50 is inserted at index 2, before
				// the 30.
				if (user.orderScore > score) {
					isIn = true;
					View v = createUserView(user);
					mContainer.addView(v, i);
					// Inserting into a full row gives 61 children; removing index 60 drops the
					// lowest-scored entry.
					if (mContainer.getChildCount() > maxCount) {
						mContainer.removeViewAt(maxCount);
					}
					break;

				}
			}

		}
		// No lower score was found, so the user is appended only while there is room; a user who
		// would rank last in a full row is not shown.
		if (!isIn && count < maxCount) {
			View v = createUserView(user);
			mContainer.addView(v);
		}
		if (tvCount1 != null) {
			this.tvCount1.setText("付费 " + payCount + "人");
		}
		this.tvCount2.setText(totalCount + "");
	}

	/**
	 * Removes only the first child whose tag matches user.uid. With no match nothing is removed,
	 * but the counters are still redrawn.
	 */
	public void delUser(TUser user) {
		int c = mContainer.getChildCount();
		for (int i = 0; i < c; i++) {
			TagItem lb = (TagItem) mContainer.getChildAt(i).getTag();
			if (lb.userid == user.uid) {
				mContainer.removeViewAt(i);
				break;
			}
		}
		if (tvCount1 != null) {
			this.tvCount1.setText("付费 " + payCount + "人");
		}
		this.tvCount2.setText(totalCount + "");

	}

	/**
	 * Linear scan over the children; views that carry no TagItem are skipped.
	 */
	public boolean isInRoom(TUser user) {
		int c = mContainer.getChildCount();
		boolean in = false;
		for (int i = 0; i < c; i++) {
			TagItem tag = (TagItem) mContainer.getChildAt(i).getTag();
			if (tag != null) {
				if (tag.userid == user.uid) {
					in = true;
					break;
				}
			}
		}
		return in;
	}

	public void refreshAllUsers() {

	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setPayCount(int payCount) {
		this.payCount = payCount;
	}

	/**
	 * The TagItem set as the root's tag is what addUser, delUser and isInRoom read to find and
	 * order the entries.
	 */
	public View createUserView(final TUser user) {
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(mWidth, mWidth);
		RelativeLayout root = new RelativeLayout(mContext);
		root.setLayoutParams(lp);
		TagItem lb = new TagItem();
		lb.userid = user.uid;
		lb.orderScore = user.orderScore;
		root.setTag(lb);

		loadAvatar(root, user);
		addSignIcon(root, String.valueOf(user.getUserLevel()));
		return root;
	}

	// 加头像
	public void loadAvatar(RelativeLayout root, final TUser user) {
		CircleImageView iv = new CircleImageView(mContext);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mWidth, mWidth);
		layoutParams.leftMargin = (mMargin);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		iv.setLayoutParams(layoutParams);
		ImageLoader.getInstance().displayImage(user.avatar, iv,Config.getOptions(R.drawable.default_user_small_pic));
		// onClick reads the uid back from the clicked view's tag and opens AnchorHomeDlg with it
		// and mRoomOwnerId, then records an analytics event.
		iv.setTag(user.uid);
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				int uId = (int) v.getTag();
				AnchorHomeDlg dlg = new AnchorHomeDlg(mContext, uId,mRoomOwnerId);
				dlg.show(mContext);
				MobclickAgent.onEvent(mContext, "AnchorHomeDlg_Watcher");
			}
		});
		root.addView(iv);

	}

	public void removeAll() {
		mContainer.removeAllViews();
	}

	public void setOnItemClickListener(ItemClickListener listener) {
		this.mListener = listener;
	}

	public interface ItemClickListener {
		public void onItemClick(String id);
	}
	
	/**
	 * Per-entry lookup key and sort value, attached to each avatar root view.
	 */
	public class TagItem
	{
		int userid;
		long orderScore;
	}
	
	private void addSignIcon(RelativeLayout root, String level) {
		ImageView iv = new ImageView(mContext);
		int widthHg = UIUtil.dip2px(mContext, 10);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthHg, widthHg);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// One raw pixel; this value is not converted from dp.
		layoutParams.bottomMargin = 1;
		iv.setLayoutParams(layoutParams);
		String strlevel = level;
		// A null level falls back to 1; a non-numeric string makes Integer.parseInt throw
		// NumberFormatException.
		if (strlevel == null) {
			strlevel = "1";
		}
		int levelImageResid = LevelManager.getInstance().getUserCornerMarkRes(Integer.parseInt(strlevel));
		iv.setImageResource(levelImageResid);
		root.addView(iv);
	}
}
