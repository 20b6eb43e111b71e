/*
 * Binds each TUser to a card from item_card_latest and feeds paged results into the list. convert
 * first hides the live, fee and ticket labels, then shows at most one of them based on the privacy
 * value. It also fills the name, level, cover, padding and music marker, and starts the card's
 * animated background. setData applies the paging rule: any page shorter than PAGE_SIZE ends
 * load-more.
 */
package com.raltedex.live.home;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.widget.ImageLoaderViewHolder;

import java.util.List;

public class MainPageAdapter extends
        BaseQuickAdapter<TUser, ImageLoaderViewHolder> {
    /**
     * A page with fewer than 20 entries counts as the last one.
     */
    private static final int PAGE_SIZE = 20;
    private int paddingSize;

    public MainPageAdapter() {
        super(R.layout.item_card_latest);
    }

    @Override
    protected void convert(ImageLoaderViewHolder helper, TUser item) {
        // Card views are recycled, so all three labels are hidden first. Otherwise a label from
        // the previously bound user would stay visible.
        helper.setVisibility(R.id.live_type, View.GONE);
        helper.setVisibility(R.id.tv_live_fee, View.GONE);
        helper.setVisibility(R.id.tv_live_ticket, View.GONE);
        if (item.getPrivacy() == 0) {
            helper.setVisibility(R.id.live_type, View.VISIBLE);
            helper.setText(R.id.live_type, "直播");
        } else if (item.getPrivacy() == 1){
            if(item.getVideoline() > 0){
                helper.setText(R.id.tv_live_fee, item.getVideoline()+"$UC/分钟" );
                helper.setVisibility(R.id.tv_live_fee, View.VISIBLE);
            }
        }else{
            if (item.getVideoline()>0){
                helper.setText(R.id.tv_live_ticket, "门票" +item.getVideoline()+"$UC");
                helper.setVisibility(R.id.tv_live_ticket, View.VISIBLE);
            }
        }

        helper.setText(R.id.live_anchor_name, item.getNickname());
        helper.setText(R.id.live_anchor_level,
                Config.getAnchorLevel(helper.itemView.getContext(), item.getAnchorLevel()));
        helper.setImageUrl(R.id.live_anchor_avatar, item.getCover());
        // paddingSize is 0 until setPaddingSize is called, so the caller sets it before cards are
        // bound.
        helper.setPadding(R.id.card_frame, paddingSize);
        helper.setVisibility(R.id.item_card_zhu, item.getOpenMusic() != 0 ? View.VISIBLE : View.GONE);
        ImageView imageView = helper.getView(R.id.item_card_latest_hot);
        // The cast requires this view's background in the layout to be an AnimationDrawable;
        // otherwise it throws on every bind.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();

        helper.setText(R.id.item_card_latest_enter, String.valueOf(item.getEnters()));
    }

    /**
     * A refresh replaces the list even when it is null or empty; a load-more page adds items only
     * when it has some. For example, 20 items calls loadMoreComplete, while 7 items calls
     * loadMoreEnd with isRefresh as its flag.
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

    public void setPaddingSize(int size) {
        paddingSize = size;
    }
}
