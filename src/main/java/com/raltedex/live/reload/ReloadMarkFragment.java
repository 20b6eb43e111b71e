/*
 * Shows the 座驾 screen: a tab strip over a pager holding two CarMarkFragment pages titled 座驾商城 and
 * 我的座驾. Views are bound with ButterKnife in onCreateView and the pager is filled in
 * onActivityCreated. The top bar is hidden in onStart when the host is MainActivity. A CarEvent
 * switches the pager to the second page.
 */
package com.raltedex.live.reload;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.reload.event.CarEvent;
import com.raltedex.live.v2.activity.main.MainActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReloadMarkFragment extends BaseFragment {


    @BindView(R.id.mark_viewpagertab)
    SmartTabLayout markViewpagertab;
    @BindView(R.id.myviewpage)
    MyViewPager myviewpage;
    @BindView(R.id.top_bar_title)
    TextView topBarTitle;
    @BindView(R.id.top_bar_layout)
    LinearLayout topBarLayout;
    /**
     * Kept so onDestroyView can release the bindings.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_view_reload_mark_page, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        hideActionBar();

        topBarTitle.setText("座驾");

        FragmentPagerItems pages = new FragmentPagerItems(getContext());
        // Both tabs use CarMarkFragment and differ here only by title; through
        // getChildFragmentManager the pages are children of this fragment.
        pages.add(FragmentPagerItem.of("座驾商城", CarMarkFragment.class));
        pages.add(FragmentPagerItem.of("我的座驾", CarMarkFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);

        myviewpage.setAdapter(adapter);

        // Attached after the pager has its adapter, so the strip can build one tab per page.
        markViewpagertab.setViewPager(myviewpage);

    }

    @Override
    public void onStart() {
        super.onStart();

        // Inside MainActivity this fragment's own top bar is hidden; this is checked on every
        // start.
        if (getActivity() instanceof MainActivity) {
            topBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread for each CarEvent delivered to this fragment and shows the second
     * page, index 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CarEvent event) {
        myviewpage.setCurrentItem(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings, so the bound fields are null after this.
        unbinder.unbind();
    }

    @OnClick({R.id.top_bar_back})
    public void onViewClicked() {
        getActivity().onBackPressed();
    }
}
