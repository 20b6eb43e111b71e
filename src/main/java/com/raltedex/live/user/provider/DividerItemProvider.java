/*
 * Returns view type 1 and the spacer layout, with nothing to bind; CenterItemProvider uses type 0
 * for named rows.
 */
package com.raltedex.live.user.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.raltedex.live.R;
import com.raltedex.live.user.UserCenterItem;
import com.raltedex.live.widget.ImageLoaderViewHolder;

/**
 * Draws an unnamed row (view type 1) as a blank spacer between groups of rows.
 */
public class DividerItemProvider extends BaseItemProvider<UserCenterItem, ImageLoaderViewHolder> {

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.item_user_center_divider;
    }

    @Override
    public void convert(ImageLoaderViewHolder helper, UserCenterItem data, int position) {
        // A spacer has nothing to fill.
    }
}
