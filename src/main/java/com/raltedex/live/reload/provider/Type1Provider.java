/*
 * Renders a TMenu item into view_pay_line2 for rows of ReloadAdapter.TYPE_1. The adapter picks
 * this provider by viewType. Its convert fills the same buy, free and price texts as the TYPE_0
 * row and also writes old_price into its own text view.
 */
package com.raltedex.live.reload.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.raltedex.live.R;
import com.raltedex.live.http.data.TMenu;
import com.raltedex.live.reload.ReloadAdapter;
import com.raltedex.live.widget.ImageLoaderViewHolder;

public class Type1Provider extends BaseItemProvider<TMenu, ImageLoaderViewHolder> {
    @Override
    public int viewType() {
        return ReloadAdapter.TYPE_1;
    }

    @Override
    public void convert(ImageLoaderViewHolder helper, TMenu item, int position) {
        helper.setText(R.id.leftContent, item.getDisplay_buy());
        helper.setText(R.id.hint, item.getDisplay_free());
        helper.setText(R.id.rightContent, item.getPrice());
        helper.setText(R.id.old_price, item.getOld_price());
    }

    @Override
    public int layout() {
        return R.layout.view_pay_line2;
    }
}
