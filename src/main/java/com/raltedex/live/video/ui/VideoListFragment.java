/*
 * One pager tab showing a two-column grid of videos. The tab position from FragmentPagerItem sets
 * pageType, and refresh asks the Video service for list 1 when that is NEW_TYPE and list 2
 * otherwise. Views are found in onCreateView, while the grid, adapter and first load are set up in
 * onActivityCreated, which must come after so that swipeRecyclerView exists. Each response
 * replaces videoList's contents through the adapter, an empty response shows the empty view, and
 * tapping an item opens VideoDetailActivity.
 */
package com.raltedex.live.video.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.common.utils.UIUtil;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TVideo;
import com.raltedex.live.http.data.TVideoList;
import com.raltedex.live.http.rest.Video;
import com.raltedex.live.video.adapter.VideoListAdapter;
import com.raltedex.live.video.detail.VideoDetailActivity;
import com.raltedex.live.widget.SwipeRecyclerVIew;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends BaseFragment {

    /**
     * refresh compares pageType only with NEW_TYPE, so every other tab position takes the else
     * branch and fetches list 2.
     */
    public static final int NEW_TYPE =  0;
    public static final int HOT_TYPE =  1;

    /**
     * Stays at NEW_TYPE until onActivityCreated reads the tab position.
     */
    private int pageType=0;

    SwipeRecyclerVIew swipeRecyclerView;

    Unbinder unbinder;
    private View emptyView;

    private VideoListAdapter mVideoListApdater;
    private List<TVideo> videoList=new ArrayList<TVideo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        swipeRecyclerView = (SwipeRecyclerVIew) view.findViewById(R.id.video_recycler_view);

        // Binding happens after the manual findViewById; the returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Inflated with no parent; the adapter gets it only for an empty response.
        emptyView = inflater.inflate(R.layout.list_empty_view, null);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The position is read from the pager's arguments, so this fragment must be created
        // through FragmentPagerItem.
        pageType = FragmentPagerItem.getPosition(getArguments());
        hideActionBar();
        swipeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        swipeRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Same column spacing as VideoListActivity: even positions get 2dp left and 1dp
                // right, odd ones 1dp left and 2dp right.
                if (position % 2 == 0) {
                    outRect.left = UIUtil.dip2px(getActivity(), 2);
                    outRect.right = UIUtil.dip2px(getActivity(), 1);
                } else {
                    outRect.left = UIUtil.dip2px(getActivity(), 1);
                    outRect.right = UIUtil.dip2px(getActivity(), 2);
                }
                if (position >= 0 && position <= 1) {
                    outRect.top = UIUtil.dip2px(getActivity(), 8);
                }
                // Only positions past size-2 get 8dp at the bottom; with 4 videos that is position
                // 3 alone.
                if (position>videoList.size()-2) {
                    outRect.bottom = UIUtil.dip2px(getActivity(), 8);
                }
            }
        });
        mVideoListApdater = new VideoListAdapter(R.layout.item_view_list, videoList);
        mVideoListApdater.setEnableLoadMore(false);
        swipeRecyclerView.setAdapter(mVideoListApdater);

        swipeRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // The spinner shows during the first load, and the success callbacks turn it off.
        swipeRecyclerView.setRefreshing(true);

        mVideoListApdater.setiVideoListAdapterLisenter(new VideoListAdapter.VideoListAdapterLisenter() {
            @Override
            public void onClickItem(TVideo tvideo) {
                pushDetail(tvideo);
            }
        });
        refresh();
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    public void refresh() {
            // The two branches differ only in the list number passed to fetchVideoList: 1 for
            // NEW_TYPE, 2 for anything else.
            if(pageType== NEW_TYPE){

                RequestUtil.getInstance().getRetrofit()
                        .create(Video.class)
                        .fetchVideoList(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TVideoList>() {
                            @Override
                                        public void accept(TVideoList tvideoList) throws Exception {
                                swipeRecyclerView.setRefreshing(false);
                                // A null or empty list leaves the old items in place and shows the
                                // empty view.
                                if (tvideoList.getList() != null && tvideoList.getList().size() > 0) {
                                    progressVideoList(tvideoList);
                                } else {
                                    mVideoListApdater.setEmptyView(emptyView);
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(final Throwable throwable) throws Exception {
                                onError(throwable);
                            }
                        });

            }else{

                RequestUtil.getInstance().getRetrofit()
                        .create(Video.class)
                        .fetchVideoList(2)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TVideoList>() {
                            @Override
                            public void accept(TVideoList tvideoList) throws Exception {
                                swipeRecyclerView.setRefreshing(false);
                                if (tvideoList.getList() != null && tvideoList.getList().size() > 0) {
                                    progressVideoList(tvideoList);
                                } else {
                                    mVideoListApdater.setEmptyView(emptyView);
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(final Throwable throwable) throws Exception {
                                onError(throwable);
                                // The error goes to onError before the spinner is stopped.
                                swipeRecyclerView.setRefreshing(false);
                            }
                        });

            }


    }

    private void progressVideoList(TVideoList tvideoList) {
        // Clearing the adapter's list first makes each refresh replace the grid.
        videoList.clear();
        mVideoListApdater.addData(tvideoList.getList());
    }


    private void pushDetail(TVideo tVideo) {
        Intent it = new Intent(getActivity(), VideoDetailActivity.class);
        Bundle bundle = new Bundle();
        // The id is sent as a string; VideoDetailActivity parses it back to an int.
        bundle.putString("videoId", ""+tVideo.getId());
        bundle.putString("videoName", tVideo.getVideoName());
        it.putExtras(bundle);
        startActivity(it);
    }






    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView once the view hierarchy is gone.
        unbinder.unbind();
    }

}
