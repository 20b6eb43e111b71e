/*
 * Binds each CameraItem into an item_live_camera row, showing its icon resource and name. The
 * image's selected state follows isSelected, which LiveAnchorPluginDialog.updateData sets from the
 * activity's flags.
 */
package com.raltedex.live.live;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltedex.live.R;
import com.raltedex.live.widget.ImageLoaderViewHolder;

import java.util.ArrayList;

public class CameraAdapter extends BaseQuickAdapter<CameraItem, ImageLoaderViewHolder> {

    public CameraAdapter(ArrayList<CameraItem> data) {
        super(R.layout.item_live_camera, data);
    }

    @Override
    protected void convert(ImageLoaderViewHolder helper, CameraItem item) {
        helper.setImageResource(R.id.iv_image, item.getIcon());
        helper.setText(R.id.tv_name,item.getName());
        helper.setSelected(R.id.iv_image,item.isSelected());
    }
}
