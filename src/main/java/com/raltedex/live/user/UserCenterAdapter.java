/*
 * A multi-type list adapter for the settings rows. Named items render through CenterItemProvider
 * as type 0, and nameless items render through DividerItemProvider as type 1. Switch changes from
 * the item provider are passed on to a single UserCenterAdapterLisenter. As a divider visibility
 * provider, the adapter hides the divider at position 0.
 */
package com.raltedex.live.user;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.raltedex.live.user.provider.CenterItemProvider;
import com.raltedex.live.user.provider.DividerItemProvider;
import com.raltedex.live.widget.ImageLoaderViewHolder;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

public class UserCenterAdapter extends MultipleItemRvAdapter<UserCenterItem, ImageLoaderViewHolder> implements FlexibleDividerDecoration.VisibilityProvider {

    private CenterItemProvider centerItemProvider;
    private UserCenterAdapterLisenter iUserCenterAdapterLisenter;

    public interface UserCenterAdapterLisenter {
        void onChangePushSwitch(boolean wasPush);
    }

    public void setiUserCenterAdapterLisenter(UserCenterAdapterLisenter iUserCenterAdapterLisenter) {
        this.iUserCenterAdapterLisenter = iUserCenterAdapterLisenter;
    }

    public UserCenterAdapter() {
        // The adapter starts with no data; rows arrive later through setNewData.
        super(null);
        finishInitialize();
    }

    @Override
    protected int getViewType(UserCenterItem item) {
        // items without a name are blank spacer rows
        if (TextUtils.isEmpty(item.getName())) {
            return 1;
        }
        return 0;
    }

    @Override
    public void registerItemProvider() {


        // The provider is kept in a field so its switch listener can be attached after
        // registration.
        centerItemProvider = new CenterItemProvider();
        mProviderDelegate.registerProvider(centerItemProvider);
        mProviderDelegate.registerProvider(new DividerItemProvider());


        //设置switch控件监听
        centerItemProvider.setiCenterItemProviderLisenter(new CenterItemProvider.CenterItemProviderLisenter() {
            @Override
            public void onChangeSwitch(boolean isChecked) {

                // If no adapter listener is set, switch changes are dropped.
                if (iUserCenterAdapterLisenter != null)
                    iUserCenterAdapterLisenter.onChangePushSwitch(isChecked);
            }
        });
    }


    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // Only the first row loses its divider.
        return position == 0;
    }
}
