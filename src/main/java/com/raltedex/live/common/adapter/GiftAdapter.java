/*
 * RecyclerView adapter for a gift grid in which each cell is a square a quarter of the screen
 * wide, showing the gift image, name and price, plus a marker when canShot is true. It tracks one
 * selected position: onBindViewHolder marks the cell whose position equals selection, and
 * setSelection records a new choice and rebinds the previously chosen cell. Taps pass the adapter,
 * gift, cell view and position to an OnItemClickListener, which can call setSelection. An empty or
 * null list gives zero cells.
 */
package com.raltedex.live.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.bean.GiftBean;
import com.raltedex.live.common.utils.DeviceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {
    private Context context;
    private List<GiftBean> giftData;
    /**
     * Computed once in the constructor: a 1080 px wide screen gives 270, so four cells span the
     * width.
     */
    private int item_width = 0;
    private int selection = -1; //当前选择
    private int preSelection = -1; //之前选择

    public GiftAdapter(Context context, List<GiftBean> giftData) {
        this.context = context;
        this.giftData = giftData;
        item_width = DeviceUtils.getScreenWidth(context) / 4;
    }

    /**
     * Example: selection 3 then 7 rebinds position 3, so it redraws as not selected, and
     * preSelection becomes 7; only the previous cell is rebound here.
     */
    public void setSelection(int selection) {
        this.selection = selection;
        // Selecting the same position again returns without rebinding anything.
        if (this.preSelection == this.selection) {
            return;
        }
        notifyItemChanged(this.preSelection);
        this.preSelection = selection;
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.cell_gift, null);
        return new GiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GiftViewHolder holder, final int position) {
        final GiftBean gift = this.giftData.get(position);
        // The params object comes from ll_content, so that view must sit inside a FrameLayout for
        // the cast to work; it is resized to a centered square and then applied to the item view.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.ll_content.getLayoutParams();
        layoutParams.width = item_width;
        layoutParams.height = item_width;
        layoutParams.gravity = Gravity.CENTER;
        holder.itemView.setLayoutParams(layoutParams);
        // Both branches load the same image with the same placeholder; only the selected flag
        // differs.
        if (this.selection == position) {
            ImageLoader.getInstance().displayImage(gift.imageUrl, holder.iv_gift, Config.getOptions(R.drawable.gift_default));
            holder.itemView.setSelected(true);
        } else {
            ImageLoader.getInstance().displayImage(gift.imageUrl, holder.iv_gift, Config.getOptions(R.drawable.gift_default));
            holder.itemView.setSelected(false);
        }
        holder.tv_gift_name.setText(gift.getName());
        holder.tv_gift_price.setText(String.valueOf(gift.price));
        if (gift.canShot) {
            holder.iv_gift_shot.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the marker but keeps its space in the layout, whereas GONE would
            // remove it.
            holder.iv_gift_shot.setVisibility(View.INVISIBLE);
        }
        // position is captured at bind time, and the listener is replaced on each bind, so a
        // recycled cell reports its current gift.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing.
                if (clicklistener != null) {
                    clicklistener.onItemClick(GiftAdapter.this, gift, holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null gift list is treated as empty.
        if (giftData != null) {
            return giftData.size();
        }
        return 0;
    }

    public static class GiftViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_content;
        ImageView iv_gift;
        TextView tv_gift_name, tv_gift_price;
        ImageView iv_gift_shot;

        public GiftViewHolder(View view) {
            super(view);
            ll_content = view.findViewById(R.id.ll_content);
            iv_gift = view.findViewById(R.id.iv_gift);
            tv_gift_name = view.findViewById(R.id.tv_gift_name);
            tv_gift_price = view.findViewById(R.id.tv_gift_price);
            iv_gift_shot = view.findViewById(R.id.iv_gift_shot);
        }
    }

    private OnItemClickListener clicklistener;

    public interface OnItemClickListener {
        void onItemClick(GiftAdapter adapter, GiftBean gift, View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener clicklistener) {
        this.clicklistener = clicklistener;
    }

}
