/*
 * Shows a pager with three tabs, two backed by VideoListFragment and one by
 * VideoScreeningFragment, with a SmartTabLayout strip tied to it. onCreateView binds the two view
 * fields, onActivityCreated builds and attaches the adapter, and onDestroyView releases the
 * bindings. A received CarEvent moves the pager to its second page.
 */
package com.raltedex.live.video;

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
import com.raltedex.live.reload.MyViewPager;
import com.raltedex.live.reload.event.CarEvent;
import com.raltedex.live.video.ui.VideoListFragment;
import com.raltedex.live.video.ui.VideoScreeningFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends BaseFragment {
   @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        // The Unbinder is kept until onDestroyView, and the view fields stay null until this bind
        // has run.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    Unbinder unbinder;
    @BindView(R.id.video_viewpage)
    MyViewPager myviewpage;
    @BindView(R.id.mark_video_tab)
    SmartTabLayout  markViewpagertab;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideActionBar();

        // The child fragment manager makes the page fragments belong to this fragment, and the
        // order of add calls fixes the page indices 0, 1 and 2.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), FragmentPagerItems.with(getContext())
                .add("最新", VideoListFragment.class)
                .add("人气", VideoListFragment.class)
                .add("筛选", VideoScreeningFragment.class)
                .create());

        myviewpage.setAdapter(adapter);
        // The tab strip builds its tabs from the pager's adapter, so the adapter is set first.
        markViewpagertab.setViewPager(myviewpage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CarEvent CarEvent){
        // Index 1 is the second tab added above, which uses VideoListFragment.
        myviewpage.setCurrentItem(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets both view fields to null; a second call throws IllegalStateException.
        unbinder.unbind();
    }
}
