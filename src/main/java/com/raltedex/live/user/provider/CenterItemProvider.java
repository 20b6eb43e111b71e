/*
 * Binds a UserCenterItem to the row layout each time the list shows or recycles a row. It sets or
 * hides the icon, fills the name and value, and shows a switch only for switch rows. A toggle
 * first writes the new state back into the item, then tells the single listener set on the
 * provider.
 */
package com.raltedex.live.user.provider;

import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.raltedex.live.R;
import com.raltedex.live.user.UserCenterItem;
import com.raltedex.live.widget.ImageLoaderViewHolder;

/**
 * Draws a named row (view type 0): icon, name, value on the right, and for switch rows a switch
 * whose changes go to the listener.
 */
public class CenterItemProvider extends BaseItemProvider<UserCenterItem, ImageLoaderViewHolder> {

    /**
     * Receives only the new checked state, not the row or item that changed.
     */
    public interface CenterItemProviderLisenter {
        void onChangeSwitch(boolean isChecked);
    }

    private CenterItemProviderLisenter iCenterItemProviderLisenter;

    public void setiCenterItemProviderLisenter(CenterItemProviderLisenter iCenterItemProviderLisenter) {
        this.iCenterItemProviderLisenter = iCenterItemProviderLisenter;
    }

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.item_user_center;
    }

    @Override
    public void convert(ImageLoaderViewHolder helper, UserCenterItem data, int position) {
        // 0 means no icon. Hiding the image view also clears the image left over from a recycled
        // row.
        if (data.getIcon() != 0) {
            helper.setImageResource(R.id.iv_image, data.getIcon());
            helper.setVisibility(R.id.iv_image, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.iv_image, View.GONE);
        }
        helper.setText(R.id.tv_name, data.getName());
        helper.setText(R.id.tv_content, data.getValue() == null ? "" : data.getValue());

        CompoundButton switchView = helper.getView(R.id.sw_item);
        // The listener is removed while the state is set, so binding a row reports no change.
        switchView.setOnCheckedChangeListener(null);
        if (data.isSwitch()) {
            switchView.setVisibility(View.VISIBLE);
            switchView.setChecked(data.isSwiftState());
            switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Storing the state on the item means a row rebound after scrolling shows the
                    // changed state, not the old one.
                    data.setSwiftState(isChecked);
                    if (iCenterItemProviderLisenter != null) {
                        iCenterItemProviderLisenter.onChangeSwitch(isChecked);
                    }
                }
            });
        } else {
            // Rows without a switch hide it, so a recycled switch row leaves no stray switch
            // behind.
            switchView.setVisibility(View.GONE);
        }
    }
}
