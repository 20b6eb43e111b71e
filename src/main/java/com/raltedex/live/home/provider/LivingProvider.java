/*
 * Binds TYPE_LIVING rows into view_follow_cell. Each row shows the avatar, nickname, viewer count,
 * a live or private badge, an optional slogan, and the cover image.
 */
package com.raltedex.live.home.provider;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.raltedex.live.R;
import com.raltedex.live.home.FollowAdapter;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.widget.ImageLoaderViewHolder;

public class LivingProvider extends BaseItemProvider<TUser, ImageLoaderViewHolder> {
    @Override
    public int viewType() {
        return FollowAdapter.TYPE_LIVING;
    }

    @Override
    public void convert(ImageLoaderViewHolder helper, final TUser item, int position) {
        helper.setImageUrl(R.id.userIconImage, item.getAvatar());
        helper.setText(R.id.userName, item.getNickname());
        helper.setText(R.id.lookerNum, item.getEnters() + "人在看");

        // The badge is reset to unselected on every bind; its enabled state then tells public and
        // private streams apart.
        helper.setSelected(R.id.liveIcon, false);
        // Only privacy 0 counts as public; any other value shows the private label and disables
        // the badge.
        if (item.getPrivacy() == 0) {
            //公开
            helper.setText(R.id.liveIcon, "直播");
            helper.setEnabled(R.id.liveIcon, true);
        } else {
            //私密
            helper.setText(R.id.liveIcon, "私密");
            helper.setEnabled(R.id.liveIcon, false);
        }

        // Both branches set visibility because rows are reused, so a row that had a slogan must
        // hide it when the next user has none.
        if (TextUtils.isEmpty(item.getSlogan())) {
            helper.setVisibility(R.id.slogan, View.GONE);
        } else {
            helper.setText(R.id.slogan, item.getSlogan());
            helper.setVisibility(R.id.slogan, View.VISIBLE);
            // Puts the icon on the left of the slogan text.
            helper.setCompoundDrawablesWithIntrinsicBounds(R.id.slogan, R.drawable.default_user_small_pic, 0, 0, 0);

        }

        helper.setImageUrl(R.id.cover, item.getCover());
    }

    @Override
    public int layout() {
        return R.layout.view_follow_cell;
    }
}
