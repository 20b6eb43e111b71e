/*
 * Renders a TMenu item for ReloadAdapter.TYPE_2 rows using view_pay_line3. Only the leftContent
 * text is filled, with the buy text; the free text and the prices are not bound here.
 */
package com.raltedex.live.reload.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.raltedex.live.R;
import com.raltedex.live.http.data.TMenu;
import com.raltedex.live.reload.ReloadAdapter;
import com.raltedex.live.widget.ImageLoaderViewHolder;

public class Type2Provider extends BaseItemProvider<TMenu, ImageLoaderViewHolder> {
    @Override
    public int viewType() {
        return ReloadAdapter.TYPE_2;
    }

    @Override
    public void convert(ImageLoaderViewHolder helper, TMenu item, int position) {
        helper.setText(R.id.leftContent, item.getDisplay_buy());
    }

    @Override
    public int layout() {
        return R.layout.view_pay_line3;
    }
}
