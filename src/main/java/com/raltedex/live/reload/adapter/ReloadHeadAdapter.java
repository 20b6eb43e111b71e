/*
 * Shows a list of reload methods (logo, name and remark) with one selected row, tracked by
 * position in mSelectedPos and starting at the first row. A click on another row marks it
 * selected, asks for the previously selected row to be redrawn and reports the new position to
 * ItemClickListener. Click handling is attached during binding only when a listener is present, so
 * setOnItemClickListener must be called before rows are bound.
 */
package com.raltedex.live.reload.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.http.data.TMethod;
import com.raltedex.live.widget.ImageLoaderViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ReloadHeadAdapter extends BaseQuickAdapter<TMethod, ImageLoaderViewHolder> {

    private int mSelectedPos = 0;

    public ItemClickListener mListener;

    public ReloadHeadAdapter() {
        super(R.layout.item_reload_method);
    }

    @Override
    protected void convert(final ImageLoaderViewHolder holder, TMethod item) {
        // Both layouts carry the selected state, so their selectors change together.
        if (mSelectedPos == holder.getAdapterPosition()) {
            holder.getView(R.id.item_reload_method_main_layout).setSelected(true);
            holder.getView(R.id.item_reload_method_layout).setSelected(true);
        } else {
            holder.getView(R.id.item_reload_method_main_layout).setSelected(false);
            holder.getView(R.id.item_reload_method_layout).setSelected(false);
        }
        holder
                .setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_content, item.getRemark());

        ImageLoader.getInstance().displayImage(item.getLogo(), (ImageView) holder.getView(R.id.iv_image), Config.getOptions(R.drawable.default_play));
        if (mListener != null) {
            holder.getView(R.id.item_reload_method_main_layout).setOnClickListener(v -> {
                if (mSelectedPos != holder.getAdapterPosition()) {
                    holder.getView(R.id.item_reload_method_main_layout).setSelected(true);
                    holder.getView(R.id.item_reload_method_layout).setSelected(true);
                    if (mSelectedPos != -1) { //mSelectedPos=-1 表示没有被选中的项
                        // The redraw runs on a later layout pass, after mSelectedPos has moved
                        // below, so the old row then binds as unselected.
                        notifyItemChanged(mSelectedPos, 0);
                    }
                    mSelectedPos = holder.getAdapterPosition();
                    mListener.onItemClick(mSelectedPos);
                }
            });
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int pos);  //参数为新选中的Item位置
    }
}
