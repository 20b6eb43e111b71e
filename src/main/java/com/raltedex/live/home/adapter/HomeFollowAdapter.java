/*
 * Binds each followed user into a list row: avatar, nickname with a sex icon, anchor and user
 * levels, slogan, and either a live-room button or a relative-time label. Taps on the follow
 * button and on the row container go to an optional listener set through
 * setiHomeFollowAdapterLisenter. Tapping the live button opens LiveWatchActivity directly, passing
 * the user as JSON. getTimeText turns the user's elapsed-seconds count into a short relative-time
 * string.
 */
package com.raltedex.live.home.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.common.widget.FollowButtonView;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.live.view.LiveWatchActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeFollowAdapter extends BaseQuickAdapter<TUser, BaseViewHolder> {
    public static int TYPE_NORMAL = 0;
    public static int TYPE_LIVING = 1;
    public static int TYPE_LIVED = 2;
    /**
     * Optional; when it is null, follow-button and row taps do nothing.
     */
    private HomeFollowAdapterLisenter iHomeFollowAdapterLisenter;

    public void setiHomeFollowAdapterLisenter(HomeFollowAdapterLisenter iHomeFollowAdapterLisenter) {
        this.iHomeFollowAdapterLisenter = iHomeFollowAdapterLisenter;
    }

    public HomeFollowAdapter(int layoutResId, @Nullable List<TUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TUser user) {
        CircleImageView supportIcon = helper.getView(R.id.supportIcon);
        LinearLayout list_display_view_container = helper.getView(R.id.list_display_view_container);
        TextView n_text_view = helper.getView(R.id.supportName);
        TextView rank_text_view = helper.getView(R.id.supportNo);
        TextView content_text_view = helper.getView(R.id.support_type);
        FollowButtonView fl_attention = helper.getView(R.id.addFollow);
        ImageView go2LivingRoom = helper.getView(R.id.go2LivingRoom);
        LinearLayout supportContent = helper.getView(R.id.supportContent);
        TextView iv_anchor_level = helper.getView(R.id.iv_anchor_level);
        TextView iv_user_level = helper.getView(R.id.iv_user_level);
        TextView f_time_text_view=helper.getView(R.id.f_time_text_view);

        // A null user binds nothing, so the row keeps whatever content its views already held.
        if (user != null) {
            f_time_text_view.setText(getTimeText(user.getHowlong()));
            ImageLoader.getInstance().displayImage(user.avatar, supportIcon, Config.getOptions(R.drawable.default_user_small_pic));
            n_text_view.setText(user.nickname);

            Drawable drawable = null;
            if (user.sex) {
                drawable = mContext.getResources().getDrawable(R.drawable.ic_menu_man_big);
            } else {
                drawable = mContext.getResources().getDrawable(R.drawable.ic_menu_woman_big);
            }
            // setCompoundDrawables uses the drawable's own bounds, so without this the sex icon
            // would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            n_text_view.setCompoundDrawables(null, null, drawable, null);
            iv_anchor_level.setText(Config.getAnchorLevel(mContext, user.anchorLevel));
            iv_user_level.setText(Config.getUserLevel(mContext, user.userLevel));
            content_text_view.setText(user.slogan);
            // The rank label is hidden for every row in this list.
            rank_text_view.setVisibility(View.GONE);
            // Both branches set both visibilities because holders are reused, so a row that was
            // live before must not keep the live button.
            if (user.isLiving()) {
                go2LivingRoom.setVisibility(View.VISIBLE);
                f_time_text_view.setVisibility(View.GONE);
                go2LivingRoom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TUser userInfo = user;
                        Intent intent = new Intent(mContext, LiveWatchActivity.class);
                        // The live screen receives the whole user as JSON under "userInfo" and the
                        // avatar URL under "cover".
                        intent.putExtra("userInfo", JSON.toJSONString(userInfo));
                        intent.putExtra("cover", user.avatar);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                f_time_text_view.setVisibility(View.VISIBLE);
                go2LivingRoom.setVisibility(View.GONE);
            }

            // Every row here is a followed user, so the button always shows its selected state and
            // a tap asks the listener to cancel by uid.
            fl_attention.setSelected(true);
            fl_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iHomeFollowAdapterLisenter!=null){
                        iHomeFollowAdapterLisenter.onClickcancelFans(user.uid);
                    }
                }
            });
            list_display_view_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iHomeFollowAdapterLisenter!=null){
                        iHomeFollowAdapterLisenter.onClickItem(user);
                    }
                }
            });
        }
    }

    /**
     * Strict greater-than thresholds with integer division, so values are truncated: 7200 gives
     * "2小时前", exactly 3600 falls to the minute branch and gives "60分前", and 0 or a negative value
     * is shown as seconds.
     */
    private String getTimeText(int time) {
        String timeText = "";
        if (time > 86400) {
            timeText = time / 86400 + "天前";
        } else if (time > 3600) {
            timeText = time / 3600 + "小时前";
        } else if (time > 60) {
            timeText = time / 60 + "分前";
        } else {
            timeText = time + "秒前";
        }
        return timeText;
    }


    /**
     * Callback for the two row actions: cancelling a follow by uid, and opening the tapped user.
     */
    public static interface HomeFollowAdapterLisenter {
        void onClickcancelFans(int uid);

        void onClickItem(TUser tUser);
    }
}
