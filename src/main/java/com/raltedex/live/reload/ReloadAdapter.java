/*
 * Feeds TMenu items to a RecyclerView through three item providers, choosing each item's provider
 * from its type, and hides the list divider at the first row.
 */
package com.raltedex.live.reload;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.raltedex.live.http.data.TMenu;
import com.raltedex.live.reload.provider.Type0Provider;
import com.raltedex.live.reload.provider.Type1Provider;
import com.raltedex.live.reload.provider.Type2Provider;
import com.raltedex.live.widget.ImageLoaderViewHolder;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

public class ReloadAdapter extends MultipleItemRvAdapter<TMenu, ImageLoaderViewHolder> implements FlexibleDividerDecoration.VisibilityProvider {

    public static int TYPE_0 = 0;
    public static int TYPE_1 = 1;
    public static int TYPE_2 = 2;

    public ReloadAdapter() {
        super(null);
        // finishInitialize runs registerItemProvider, so the providers exist before any row binds.
        finishInitialize();
    }


    @Override
    protected int getViewType(TMenu TMenu) {
        // A null item falls back to view type 0.
        if(TMenu ==null){
            return 0;
        }
       return TMenu.getType();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new Type0Provider());
        mProviderDelegate.registerProvider(new Type1Provider());
        mProviderDelegate.registerProvider(new Type2Provider());

    }



    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // Only position 0 has its divider hidden.
        if (position == 0) {
            return true;
        }
        return false;
    }
}
