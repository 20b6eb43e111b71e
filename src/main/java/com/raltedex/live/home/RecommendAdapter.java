/*
 * Binds each TUser to a card from item_card_recommend: a tag image chosen by privacy, an optional
 * slogan, the name, the viewer count, and the avatar and cover images. setData uses the same
 * page-size rule as MainPageAdapter.
 */
package com.raltedex.live.home;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltedex.live.R;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.widget.ImageLoaderViewHolder;

import java.util.List;

public class RecommendAdapter extends
        BaseQuickAdapter<TUser, ImageLoaderViewHolder> {
    /**
     * A page with fewer than 20 entries counts as the last one.
     */
    private static final int PAGE_SIZE = 20;

    public RecommendAdapter() {
        super(R.layout.item_card_recommend);
    }

    @Override
    protected void convert(ImageLoaderViewHolder helper, TUser item) {

        // Privacy 0 gets tag 1; every other value, including 1 and 2, gets tag 2.
        if (item.getPrivacy() == 0) {
            helper.setImageResource(R.id.live_type, R.drawable.live_tag_1);
        } else {
            helper.setImageResource(R.id.live_type, R.drawable.live_tag_2);
        }

        // Null and empty slogans both hide the view, and it is shown again when a recycled card
        // gets a slogan.
        if (TextUtils.isEmpty(item.getSlogan())) {
            helper.setVisibility(R.id.live_slogan, View.GONE);
        } else {
            helper.setText(R.id.live_slogan, item.getSlogan());
            helper.setVisibility(R.id.live_slogan, View.VISIBLE);
        }

        helper.setText(R.id.live_anchor_name, item.getNickname());
        // For example, enters = 15 shows "15 在看".
        helper.setText(R.id.live_online_count, item.getEnters() + " 在看");

        helper.setImageUrl(R.id.live_anchor_avatar, item.getAvatar());
        helper.setImageUrl(R.id.live_anchor_cover, item.getCover());
    }

    /**
     * With 20 items load-more stays available; with fewer it ends.
     */
    public void setData(boolean isRefresh, List<TUser> list) {
        int size = list == null ? 0 : list.size();
        if (isRefresh) {
            setNewData(list);
        } else if (size > 0) {
            addData(list);
        }

        if (size < PAGE_SIZE) {
            loadMoreEnd(isRefresh);
        } else {
            loadMoreComplete();
        }
    }
}
