/*
 * Shows a title bar and two swipeable tabs, each holding a ranking list fragment built from the
 * same arguments. onCreateView inflates the layout and binds the annotated views,
 * onActivityCreated sets the title and builds the tab pager, and onDestroyView releases the
 * bindings. The bound view fields are only valid between binding and unbinding, so the pager setup
 * has to run after onCreateView.
 */
package com.raltedex.live.rank;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.base.BaseFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class MainRankByIdFragment extends BaseFragment {


    @BindView(R.id.top_bar_title)
    TextView topBarTitle;
    @BindView(R.id.rank_by_id_viewpager)
    ViewPager rankByIdViewpager;
    @BindView(R.id.rank_by_id_viewpagertab)
    SmartTabLayout rankByIdViewpagertab;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.my_view_rank_by_id_page, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields; unbinding a
        // second time throws.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideActionBar();
        topBarTitle.setText(AppCompatApplication.ANCHOR_COIN + "奉献榜");
        // Tabs appear in insertion order: daily first, total second. Both pages get this screen's
        // parameters (the uid whose supporters they list).
        FragmentPagerItems pages = new FragmentPagerItems(getContext());
        // Each page gets its own copy of the arguments, so changing entries in one page's Bundle
        // does not reach the other page.
        pages.add(FragmentPagerItem.of("日榜", RankDayByIdFragment.class, new Bundle(getArguments())));
        pages.add(FragmentPagerItem.of("总榜", RankByIdFragment.class, new Bundle(getArguments())));

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);

        rankByIdViewpager.setAdapter(adapter);
        rankByIdViewpagertab.setViewPager(rankByIdViewpager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.top_bar_back)
    public void onViewClicked() {
        getActivity().onBackPressed();
    }
}
