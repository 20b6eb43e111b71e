/*
 * Binds TYPE_NORMAL rows into view_follow_achor_cell with the avatar, nickname and a sex icon to
 * the right of the name. Taps on the follow button are passed to the adapter's child-click
 * handling instead of being handled here.
 */
package com.raltedex.live.home.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.raltedex.live.R;
import com.raltedex.live.home.FollowAdapter;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.widget.ImageLoaderViewHolder;

public class NormalProvider extends BaseItemProvider<TUser, ImageLoaderViewHolder> {
    @Override
    public int viewType() {
        return FollowAdapter.TYPE_NORMAL;
    }

    @Override
    public void convert(ImageLoaderViewHolder helper, final TUser item, int position) {
        helper.setImageUrl(R.id.userIconImage, item.getAvatar());
        helper.setText(R.id.userName, item.getNickname());

        // A true value selects the male icon and false the female one; the icon goes in the
        // right-hand slot.
        if (item.isSex()) {
            helper.setCompoundDrawablesWithIntrinsicBounds(R.id.userName, 0, 0, R.drawable.ic_menu_man_big, 0);
        } else {
            helper.setCompoundDrawablesWithIntrinsicBounds(R.id.userName, 0, 0, R.drawable.ic_menu_woman_big, 0);
        }

        // Registers the button with the adapter so its tap reaches the adapter's item-child click
        // listener with the row position.
        helper.addOnClickListener(R.id.followButton);
    }

    @Override
    public int layout() {
        return R.layout.view_follow_achor_cell;
    }
}
