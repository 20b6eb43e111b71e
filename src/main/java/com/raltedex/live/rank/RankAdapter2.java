/*
 * Binds ranked users to list rows, showing either anchor credit and anchor level or wealth and
 * user level, as chosen by isAnchor(). setData takes one page of results and tells the load-more
 * footer whether more pages may follow.
 */
package com.raltedex.live.rank;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.widget.ImageLoaderViewHolder;

import java.util.List;

public class RankAdapter2 extends BaseQuickAdapter<TUser, ImageLoaderViewHolder> {


    public RankAdapter2() {
        super(R.layout.item_rank);
    }

    @Override
    protected void convert( ImageLoaderViewHolder helper, TUser item) {
        // the top three users are shown in the header, so list ranks start after them
        helper.setText(R.id.rank_position,  ""+(helper.getLayoutPosition()+3));
        helper.setText(R.id.rank_nickname, item.getNickname());
        if (item.isSex()) {
            helper.setImageResource(R.id.rank_sex, R.drawable.ic_global_male);
        }else {
            helper.setImageResource(R.id.rank_sex, R.drawable.ic_global_female);
        }
        helper.setImageUrl(R.id.rank_avatar, item.getAvatar(), Config.getOptions(0));
        // isAnchor() has to be called before rows are bound; once set, the flag cannot be turned
        // back off.
        if (isAnchor){
            helper.setText(R.id.rank_number, helper.itemView.getContext().getString(R.string.anchor_rank,item.getCreditTotal()));
            helper.setText(R.id.rank_level, Config.getAnchorLevel(helper.itemView.getContext(), item.getAnchorLevel()));
        }else {
            helper.setText(R.id.rank_number, helper.itemView.getContext().getString(R.string.user_rank, item.getWealth()));
            helper.setText(R.id.rank_level, Config.getUserLevel(helper.itemView.getContext(), item.getUserLevel()));
        }

    }

    private static final int PAGE_SIZE = 20;
    private boolean isAnchor=false;
    public void isAnchor(){
        isAnchor=true;
    }
    /**
     * A null list counts as size 0; a refresh replaces the rows even then, while an empty further
     * page adds nothing.
     */
    public void setData(boolean isRefresh,List<TUser> list){
        int size = list == null? 0 : list.size();
        if (isRefresh){
            setNewData(list);
        }else {
            if (size > 0){
                addData(list);
            }
        }
        // Fewer than 20 items, e.g. 15, marks the last page and ends load-more; 20 or more leaves
        // it open for the next request.
        if (size < PAGE_SIZE){
            loadMoreEnd(isRefresh);
        }else {
            loadMoreComplete();
        }
    }
}
