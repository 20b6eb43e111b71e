/*
 * Renders a TMenu item into the view_pay_line layout for rows whose view type is
 * ReloadAdapter.TYPE_0. The adapter matches viewType to pick this provider and inflates layout. It
 * then calls convert to copy the buy text, free text and price into three text views.
 */
package com.raltedex.live.reload.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.raltedex.live.R;
import com.raltedex.live.http.data.TMenu;
import com.raltedex.live.reload.ReloadAdapter;
import com.raltedex.live.widget.ImageLoaderViewHolder;

public class Type0Provider extends BaseItemProvider<TMenu, ImageLoaderViewHolder> {
    @Override
    public int viewType() {
        return ReloadAdapter.TYPE_0;
    }

    @Override
    public void convert(ImageLoaderViewHolder helper, TMenu item, int position) {
        helper.setText(R.id.leftContent, item.getDisplay_buy());
        helper.setText(R.id.hint, item.getDisplay_free());
        helper.setText(R.id.rightContent, item.getPrice());
    }

    @Override
    public int layout() {
        return R.layout.view_pay_line;
    }
}
