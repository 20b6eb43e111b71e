/*
 * Shows a swipe-to-refresh list of video label groups fetched from the Video service. Tapping a
 * label opens VideoListActivity with that label's name and id. onActivityCreated sets up the
 * adapter and listeners and then calls refresh. refresh reshapes any group with more than 20
 * labels into a short list plus expand and collapse entries, then hands the groups to the adapter.
 * The adapter is built on videoLabelListList, which refresh clears before adding new data.
 */
package com.raltedex.live.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TVideoLabel;
import com.raltedex.live.http.data.TVideoLabelList;
import com.raltedex.live.http.data.TVideoScreen;
import com.raltedex.live.http.rest.Video;
import com.raltedex.live.video.adapter.VideoScreenAdapter;
import com.raltedex.live.widget.SwipeRecyclerVIew;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频赛选
 */

public class VideoScreeningFragment extends BaseFragment {

    /**
     * Assigned with findViewById in onCreateView, not through the ButterKnife binding.
     */
    SwipeRecyclerVIew swipeRecyclerView;
    Unbinder unbinder;
    private View emptyView;

    private VideoScreenAdapter mVideoScreenAdapter;

    /**
     * The list the adapter is constructed on; refresh clears it only when a non-empty response
     * arrives.
     */
    private List<TVideoLabelList> videoLabelListList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_screen, container, false);
        swipeRecyclerView = view.findViewById(R.id.video2_recycler_view);
        unbinder = ButterKnife.bind(this, view);
        // Inflated without a parent and attached only when a response has no groups.
        emptyView=inflater.inflate(R.layout.list_empty_view,null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideActionBar();
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mVideoScreenAdapter = new VideoScreenAdapter(R.layout.item_video_screen, videoLabelListList);
        // Load-more is off because each refresh fetches the whole label set in a single request.
        mVideoScreenAdapter.setEnableLoadMore(false);
        swipeRecyclerView.setAdapter(mVideoScreenAdapter);
        swipeRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // The spinner is turned on before the first refresh; both the success and the error
        // callback turn it off.
        swipeRecyclerView.setRefreshing(true);
        mVideoScreenAdapter.setiVideoScreenAdapterLisenter(new VideoScreenAdapter.VideoScreenAdapterLisenter() {
            @Override
            public void onClickItem(String typeName, int typeId) {
                Intent intent=new Intent(getActivity(),VideoListActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("labelName",typeName);
                // The id goes in as a String, so 7 becomes "7", and the receiver must read it with
                // getString.
                bundle.putString("typeId",""+typeId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Results are observed on the main thread because both callbacks touch views and the adapter.
     */
    public void refresh() {
        RequestUtil.getInstance()
                .getRetrofit()
                .create(Video.class)
                .fetchLabel()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TVideoScreen>() {
                    @Override
                    public void accept(TVideoScreen rst) throws Exception {
                        swipeRecyclerView.setRefreshing(false);
                        // A null or empty response keeps any rows already shown and only sets the
                        // empty view.
                        if (rst.getList() != null && rst.getList().size() > 0) {
                            videoLabelListList.clear();
                            for (TVideoLabelList videoLabelList : rst.getList()) {
                                // Assumes each group's list is non-null. For a group of 25 labels,
                                // beforeList gets the first 20 plus a "更多" entry (viewType 1), 21
                                // in total. The full list gets a "收起" entry (viewType 2), reaching
                                // 26, and the group type becomes 1. Groups of 20 or fewer are left
                                // unchanged.
                                if (videoLabelList.getList().size() > 20) {
                                    for (int i = 0; i < 20; i++) {
                                        TVideoLabel tVideoLabel = videoLabelList.getList().get(i);
                                        videoLabelList.beforeList.add(tVideoLabel);
                                    }
                                    TVideoLabel tVideoLabel = new TVideoLabel();
                                    tVideoLabel.setLabelName("更多");
                                    tVideoLabel.setViewType(1);
                                    videoLabelList.beforeList.add(tVideoLabel);
                                    TVideoLabel tVideoLabel2 = new TVideoLabel();
                                    tVideoLabel2.setLabelName("收起");
                                    tVideoLabel2.setViewType(2);
                                    videoLabelList.getList().add(tVideoLabel2);
                                    videoLabelList.setType(1);
                                }
                            }
                            // The groups are passed in after the loop has changed them in place.
                            mVideoScreenAdapter.addData(rst.getList());
                        } else {
                            mVideoScreenAdapter.setEmptyView(emptyView);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error is handed to BaseFragment.onError and the spinner is stopped;
                        // the list is left as it was.
                        onError(throwable);
                        swipeRecyclerView.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
