/*
 * Binds each FeatureItem into an item_live_feature row with its icon and name. isOpen drives two
 * things at once: whether the selected label is visible and whether the image is in its selected
 * state.
 */
package com.raltedex.live.live;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltedex.live.R;
import com.raltedex.live.widget.ImageLoaderViewHolder;

import java.util.ArrayList;

public class FeaturesAdapter extends BaseQuickAdapter<FeatureItem, ImageLoaderViewHolder> {

    public FeaturesAdapter(ArrayList<FeatureItem> data) {
        super(R.layout.item_live_feature, data);
    }

    @Override
    protected void convert(ImageLoaderViewHolder helper, FeatureItem item) {
        helper.setImageResource(R.id.iv_image, item.getIcon());
        helper.setText(R.id.tv_name,item.getName());
        helper.setVisible(R.id.tv_selected_text,item.isOpen());
        helper.setSelected(R.id.iv_image,item.isOpen());
    }
}
