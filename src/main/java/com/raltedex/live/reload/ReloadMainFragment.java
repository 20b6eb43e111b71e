/*
 * Hosts two tab pages. onCreateView inflates the layout and binds the tab strip and pager.
 * onActivityCreated builds the page adapter and links the strip to the pager, and onDestroyView
 * releases the bindings. The bound views exist only between binding and unbinding, so page setup
 * runs after the view has been created.
 */
package com.raltedex.live.reload;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * Recharge tab of MainActivity (when MOVIE_SWITCH is 0): two pages, recharge (ReloadFragment) and
 * vehicles (ReloadMarkFragment). Inside MainActivity both pages hide their own top bars.
 */
public class ReloadMainFragment extends BaseFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; unbinding nulls the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.reload_main_tab)
    SmartTabLayout reloadMainTab;
    @BindView(R.id.reload_main_viewpage)
    MyViewPager reloadMainViewpage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reload_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideActionBar();

        // The child fragment manager ties the pages to this fragment's lifecycle.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), FragmentPagerItems.with(getContext())
                .add("充值", ReloadFragment.class)
                .add("座驾", ReloadMarkFragment.class)
                .create());

        // Pages appear in the order they were added above: recharge at index 0, vehicles at index
        // 1.
        reloadMainViewpage.setAdapter(adapter);
        // After setAdapter, so the tab strip builds its tabs from the adapter's titles.
        reloadMainTab.setViewPager(reloadMainViewpage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is gone at this point while the fragment may live on, so the bound fields are
        // nulled and the unbinder is dropped.
        unbinder.unbind();
        unbinder = null;
    }
}
