/*
 * Supplies the layout and binding for TYPE_LIVED rows in FollowAdapter's multi-type list. It shows
 * the avatar, the nickname, and how long ago the user was live, formatted from getHowlong.
 */
package com.raltedex.live.home.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.raltedex.live.R;
import com.raltedex.live.home.FollowAdapter;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.widget.ImageLoaderViewHolder;

public class FollowedProvider  extends BaseItemProvider<TUser, ImageLoaderViewHolder> {
    @Override
    public int viewType() {
        // The adapter uses this value to route items of this type to this provider.
        return FollowAdapter.TYPE_LIVED;
    }

    @Override
    public void convert(ImageLoaderViewHolder helper, final TUser item, int position) {
        helper.setImageUrl(R.id.userIcon, item.getAvatar());
        helper.setText(R.id.userName, item.getNickname());
        helper.setText(R.id.time, getTimeText(item.getHowlong()));
    }

    /**
     * Uses the same rules as HomeFollowAdapter: for example, 90000 passes the day threshold and
     * 90000 / 86400 truncates to 1, giving "1天前".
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

    @Override
    public int layout() {
        return R.layout.view_lived_cell;
    }
}
