/*
 * RecyclerView adapter listing red-bag results, one row per RedBagBean, with the avatar, nickname,
 * amount and a "most lucky" label when isMax is true. The row whose uid equals the current user's
 * uid, read from app.me, has its name and amount drawn in redbag_red_bg; every other row uses
 * color_4a. The list is given in the constructor, and a null list shows zero rows.
 */
package com.raltedex.live.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.bean.RedBagBean;
import com.raltedex.live.v2.app.app;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RedBagAdapter extends RecyclerView.Adapter<RedBagAdapter.RedBagViewHolder> {

    private Context context;
    /**
     * The caller's list is kept as is; changes to it appear after the caller notifies the adapter.
     */
    private List<RedBagBean> redBagBeanList;

    public RedBagAdapter(Context context, List<RedBagBean> redBagBeanList) {
        this.context = context;
        this.redBagBeanList = redBagBeanList;
    }

    @Override
    public RedBagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.cell_redbag, null);
        return new RedBagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RedBagViewHolder holder, int position) {
        RedBagBean bean = this.redBagBeanList.get(position);
        ImageLoader.getInstance().displayImage(bean.getAvatar(), holder.iv_redbag_cell_icon, Config.getOptions(R.drawable.ic_menu_default));
        // equals is called on the bean's uid, so that uid must be non-null.
        if (bean.getUid().equals(app.me.uid)) {
            // Both text colors are set in each branch, so a recycled row never keeps the highlight
            // of another user's row.
            holder.tv_redbag_cell_name.setTextColor(context.getResources().getColor(R.color.redbag_red_bg));
            holder.tv_redbag_cell_count.setTextColor(context.getResources().getColor(R.color.redbag_red_bg));
        } else {
            holder.tv_redbag_cell_name.setTextColor(context.getResources().getColor(R.color.color_4a));
            holder.tv_redbag_cell_count.setTextColor(context.getResources().getColor(R.color.color_4a));
        }
        holder.tv_redbag_cell_name.setText(bean.getNickname());
        // The amount is followed by a fixed suffix: money 5 shows as "5个" and the coin name.
        holder.tv_redbag_cell_count.setText(bean.getMoney() + "个$UC");
        // GONE removes the label's space on rows that are not the largest amount.
        if (bean.isMax()) {
            holder.tv_redbag_cell_most_lucky.setVisibility(View.VISIBLE);
        } else {
            holder.tv_redbag_cell_most_lucky.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (redBagBeanList != null) {
            return redBagBeanList.size();
        }
        return 0;
    }

    /**
     * Looks up the four row views once when the holder is created, so binding only sets their
     * content.
     */
    public static class RedBagViewHolder extends RecyclerView.ViewHolder {
        CircleImageView iv_redbag_cell_icon;
        TextView tv_redbag_cell_name, tv_redbag_cell_count, tv_redbag_cell_most_lucky;

        public RedBagViewHolder(View view) {
            super(view);
            iv_redbag_cell_icon = view.findViewById(R.id.iv_redbag_cell_icon);
            tv_redbag_cell_name = view.findViewById(R.id.tv_redbag_cell_name);
            tv_redbag_cell_count = view.findViewById(R.id.tv_redbag_cell_count);
            tv_redbag_cell_most_lucky = view.findViewById(R.id.tv_redbag_cell_most_lucky);
        }
    }
}
