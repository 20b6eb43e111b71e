/*
 * Multi-type list adapter that picks an item provider from each user's follow type. setFollowData
 * flattens a TFollow into one list ordered living, recommended, then lived. Living users are
 * marked TYPE_LIVING and lived users TYPE_LIVED, while recommended users keep whatever follow type
 * they already have. A null TFollow gives an empty list.
 */
package com.raltedex.live.home;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.raltedex.live.home.provider.FollowedProvider;
import com.raltedex.live.home.provider.LivingProvider;
import com.raltedex.live.home.provider.NormalProvider;
import com.raltedex.live.http.data.TFollow;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.widget.ImageLoaderViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter extends MultipleItemRvAdapter<TUser, ImageLoaderViewHolder> {
    /**
     * These values are the view types that getViewType returns to choose a provider.
     */
    public static int TYPE_NORMAL = 0;
    public static int TYPE_LIVING = 1;
    public static int TYPE_LIVED = 2;


    public FollowAdapter() {
        super(null);
        // The providers are registered through registerItemProvider, which finishInitialize
        // triggers; it must run inside the constructor after super.
        finishInitialize();
    }

    @Override
    protected int getViewType(TUser tUser) {
        // A null user maps to type 0, the same as TYPE_NORMAL.
        return tUser == null ? 0 : tUser.getFollow_type();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new FollowedProvider());
        mProviderDelegate.registerProvider(new LivingProvider());
        mProviderDelegate.registerProvider(new NormalProvider());
    }

    /**
     * Follow types are set on the received TUser objects themselves, not on copies.
     */
    public void setFollowData(TFollow tFollow) {
        List<TUser> followList = new ArrayList<>();

        if (tFollow != null) {
            List<TUser> living = tFollow.getLiving();
            List<TUser> recommend = tFollow.getRecommend();
            List<TUser> lived = tFollow.getLived();
            if (living != null && living.size() > 0) {
                for (TUser user : living) {
                    user.setFollow_type(TYPE_LIVING);
                    followList.add(user);
                }
            }
            if (recommend != null && recommend.size() > 0) {
                followList.addAll(recommend);
            }
            if (lived != null && lived.size() > 0) {
                for (TUser user : lived) {
                    user.setFollow_type(TYPE_LIVED);
                    followList.add(user);
                }
            }


        }
        setNewData(followList);
    }

}
