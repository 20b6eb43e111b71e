/*
 * Lists the videos that match one label. onCreate reads labelName and typeId from the extras, sets
 * up a two-column grid with pull-to-refresh, and calls refresh. refresh fetches the filtered list
 * from the Video service and fills the shared videoList through the adapter. A pull repeats the
 * same request and replaces the previous results, and tapping an item opens VideoDetailActivity
 * for that video.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseActivity;
import com.raltedex.live.common.utils.UIUtil;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TVideo;
import com.raltedex.live.http.data.TVideoList;
import com.raltedex.live.http.rest.Video;
import com.raltedex.live.video.adapter.VideoListAdapter;
import com.raltedex.live.video.detail.VideoDetailActivity;
import com.raltedex.live.widget.SwipeRecyclerVIew;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity {

    private View emptyView;

    private String labelName;
    /**
     * Slot id as a string, sent by VideoDetailActivity's label click; refresh parses it with
     * Integer.parseInt, so it must be a decimal integer.
     */
    private String typeId;
    private VideoListAdapter mVideoListApdater;

    SwipeRecyclerVIew swipeRecyclerView;
    /**
     * Backing list shared with the adapter; progressVideoList clears it before the adapter appends
     * the new results.
     */
    private List<TVideo> videoList=new ArrayList<TVideo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        labelName=getIntent().getExtras().getString("labelName");
        typeId=getIntent().getExtras().getString("typeId");

        TextView topBarTitle = (TextView) findViewById(R.id.top_bar_title);
        ImageView topBarBack = (ImageView) findViewById(R.id.top_bar_back);

        topBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBarTitle.setText("筛选结果");
        hideActionBar();
        ((TextView)findViewById(R.id.type_label_view)).setText(labelName);
        swipeRecyclerView = (SwipeRecyclerVIew) findViewById(R.id.video_list_recycler_view);
        // Inflated with no parent and handed to the adapter only when a response has no videos.
        emptyView = LayoutInflater.from(this).inflate(R.layout.list_empty_view, null);
        swipeRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        swipeRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Position parity picks the column. Even positions (left column) get 2dp left and
                // 1dp right, and odd ones the reverse, so the gap between columns totals 2dp. An
                // unplaced view reports -1, and -1 % 2 is -1, so it takes the odd branch.
                if (position % 2 == 0) {
                    outRect.left = UIUtil.dip2px(VideoListActivity.this, 2);
                    outRect.right = UIUtil.dip2px(VideoListActivity.this, 1);
                } else {
                    outRect.left = UIUtil.dip2px(VideoListActivity.this, 1);
                    outRect.right = UIUtil.dip2px(VideoListActivity.this, 2);
                }
                // Positions 0 and 1 form the first row and get 8dp of top space.
                if (position >= 0 && position <= 1) {
                    outRect.top = UIUtil.dip2px(VideoListActivity.this, 8);
                }
                // With 5 videos, size-2 is 3, so only position 4 gets 8dp of bottom space; with 6
                // videos, only position 5 does.
                if (position > videoList.size() - 2) {
                    outRect.bottom = UIUtil.dip2px(VideoListActivity.this, 8);
                }
            }
        });
        mVideoListApdater = new VideoListAdapter(R.layout.item_view_list, videoList);
        // The whole list comes in one request, so load-more is turned off.
        mVideoListApdater.setEnableLoadMore(false);
        swipeRecyclerView.setAdapter(mVideoListApdater);

        swipeRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // Shows the spinner for the first load; both callbacks in refresh turn it off.
        swipeRecyclerView.setRefreshing(true);

        mVideoListApdater.setiVideoListAdapterLisenter(new VideoListAdapter.VideoListAdapterLisenter() {
            @Override
            public void onClickItem(TVideo tvideo) {
                pushDetail(tvideo);
            }
        });
        refresh();
    }

    public void refresh() {

        RequestUtil.getInstance().getRetrofit()
                .create(Video.class)
                .fetchSubVideoList(3,labelName,Integer.parseInt(typeId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TVideoList>() {
                    @Override
                    public void accept(TVideoList tvideoList) throws Exception {
                            swipeRecyclerView.setRefreshing(false);
                            // A null or empty list shows the empty view and leaves any previous
                            // items in place.
                            if (tvideoList.getList() != null && tvideoList.getList().size() > 0) {
                                progressVideoList(tvideoList);
                            } else {
                                mVideoListApdater.setEmptyView(emptyView);
                            }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        swipeRecyclerView.setRefreshing(false);
                        // The spinner is stopped first, then the error goes to the inherited
                        // onError.
                        onError(throwable);
                    }
                });



    }

    private void progressVideoList(TVideoList tvideoList) {
        // Clearing first means a refresh replaces the grid rather than appending to it.
        videoList.clear();
        mVideoListApdater.addData(tvideoList.getList());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void pushDetail(TVideo tVideo) {
        Intent it = new Intent(this, VideoDetailActivity.class);
        Bundle bundle = new Bundle();
        // The id is sent as a string; VideoDetailActivity parses it back to an int.
        bundle.putString("videoId", ""+tVideo.getId());
        bundle.putString("videoName", tVideo.getVideoName());
        it.putExtras(bundle);
        startActivity(it);
    }
}
