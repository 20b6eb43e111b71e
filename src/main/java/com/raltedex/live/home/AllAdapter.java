/*
 * Binds each TUser to a card in the latest-card layout and replaces or appends pages of users.
 * convert first hides the live-type label, fee, ticket and hot views. It then shows at most one of
 * the first three, chosen by privacy. setData either replaces the data (full load) or appends it,
 * and ends load-more when a page comes back shorter than PAGE_SIZE.
 */
package com.raltedex.live.home;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.widget.ImageLoaderViewHolder;

import java.util.List;

@SuppressWarnings("ConstantConditions")
public class AllAdapter extends BaseQuickAdapter<TUser, ImageLoaderViewHolder> {

    public AllAdapter() {
        super(R.layout.item_card_latest);
    }

    private static final int PAGE_SIZE = 20;
    private int paddingSize;

    public void setPaddingSize(int paddingSize) {
        this.paddingSize = paddingSize;
    }

    @Override
    protected void convert(ImageLoaderViewHolder helper, TUser item) {
        // All four views are hidden first because view holders are reused; without this, a
        // recycled card would keep the label of the user it showed before.
        helper.setVisibility(R.id.live_type, View.GONE); // 直播or门票
        helper.setVisibility(R.id.tv_live_fee, View.GONE); // 小时费用
        helper.setVisibility(R.id.tv_live_ticket, View.GONE); // 门票价格
        helper.setVisibility(R.id.item_card_latest_hot_layout, View.GONE);
        // Privacy 0 shows the live label, 1 shows a per-minute fee, and any other value shows a
        // ticket price. For example, privacy 2 with videoline 5 shows "门票5$UC", while videoline 0
        // shows neither price.
        if (item.getPrivacy() == 0) {
            helper.setVisibility(R.id.live_type, View.VISIBLE);
            helper.setText(R.id.live_type, "直播");
        } else if (item.getPrivacy() == 1) {
            if (item.getVideoline() > 0) {
                helper.setText(R.id.tv_live_fee, item.getVideoline() + "$UC/分钟");
                helper.setVisibility(R.id.tv_live_fee, View.VISIBLE);
            }
        } else {
            if (item.getVideoline() > 0) {
                helper.setText(R.id.tv_live_ticket, "门票" + item.getVideoline() + "$UC");
                helper.setVisibility(R.id.tv_live_ticket, View.VISIBLE);
            }
        }
        helper.setText(R.id.live_anchor_name, item.getNickname());
        helper.setText(R.id.live_anchor_level, Config.getAnchorLevel(helper.itemView.getContext(), item.getAnchorLevel()));
        helper.setImageUrl(R.id.live_anchor_avatar, item.getCover());
        // Stays 0 unless setPaddingSize was called before binding.
        helper.setPadding(R.id.card_frame, paddingSize);
        helper.setVisibility(R.id.item_card_zhu, item.getOpenMusic() != 0 ? View.VISIBLE : View.GONE);
        helper.setText(R.id.item_card_latest_enter, String.valueOf(item.getEnters()));
    }


    /**
     * A null list counts as size 0, so a full load with null still goes to setNewData. For
     * example, 20 rows call loadMoreComplete, while 7 rows (or null) call loadMoreEnd with isAll
     * passed through.
     */
    public void setData(boolean isAll, List<TUser> rooms) {
        int size = rooms == null ? 0 : rooms.size();
        if (isAll) {
            setNewData(rooms);
        } else if (size > 0) {
            addData(rooms);
        }
        if (size < PAGE_SIZE) {
            loadMoreEnd(isAll);
        } else {
            loadMoreComplete();
        }
    }


}
