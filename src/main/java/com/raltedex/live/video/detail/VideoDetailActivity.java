/*
 * Shows one video. onCreate reads the id and name from the intent extras and builds the views.
 * refresh then fetches the detail from the Video service, and on the main thread progressData
 * loads the player and fills the label list. The player stays hidden until data arrives. Tapping a
 * label row opens VideoListActivity filtered by that label and slot, lifecycle callbacks pause,
 * resume and release the player, and onDestroy cancels the request held in mDisposable.
 */
package com.raltedex.live.video.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseActivity;
import com.raltedex.live.converter.ResponseException;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TVideoDetail;
import com.raltedex.live.http.rest.Video;
import com.raltedex.live.reload.ReloadFragment;
import com.raltedex.live.v2.activity.anchor.MySharePage;
import com.raltedex.live.v2.dal.User;
import com.raltedex.live.video.adapter.VideoDetailAdapter;
import com.raltedex.live.video.bean.VideoDetailLabelBean;
import com.raltedex.live.video.ui.VideoListActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailActivity extends BaseActivity {


    private JzvdStd mJzvdStd;
    private TextView nameView;
    private TextView countView;
    private RecyclerView mRecyclerView;

    private String videoId;
    private String videoName;
    private VideoDetailAdapter mVideoDetailAdapter;
    /**
     * Backing list handed to the adapter in initUI; progressData adds rows through the adapter,
     * not to this list directly.
     */
    private List<VideoDetailLabelBean> detailLabelBeanList=new ArrayList<VideoDetailLabelBean>();
    /**
     * Subscription from refresh, kept so onDestroy can cancel it.
     */
    private Disposable mDisposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        // Both extras must be present, since getExtras() is used with no null check. videoId must
        // parse as an int in refresh; the list screens build it as ""+getId().
        videoId=getIntent().getExtras().getString("videoId");
        videoName=getIntent().getExtras().getString("videoName");

        TextView topBarTitle = (TextView) findViewById(R.id.top_bar_title);
        ImageView topBarBack = (ImageView) findViewById(R.id.top_bar_back);

        topBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBarTitle.setText(videoName);
        hideActionBar();

        // initUI must run before refresh, because the response handlers write into the views and
        // adapter it creates.
        initUI();
        refresh();
    }

    private void initUI() {
        mJzvdStd = (JzvdStd)findViewById(R.id.videoplayer);
        nameView = (TextView)findViewById(R.id.video_detail_name_view);
        nameView.setText(videoName);
        countView = (TextView)findViewById(R.id.video_detail_count_view);
        mRecyclerView = (RecyclerView)findViewById(R.id.video_detail_recycler);
        // Hidden until progressData has a video path to set up, so no empty player shows while
        // loading.
        mJzvdStd.setVisibility(View.GONE);

        mJzvdStd.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the player reports that it handled the press itself, the activity stays
                // open; otherwise all players are released and the screen closes.
                if (JzvdStd.backPress()) {
                    return;
                }
                videoRelease();
                finish();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mVideoDetailAdapter = new VideoDetailAdapter(R.layout.item_video_detail_label,detailLabelBeanList);
        mRecyclerView.setAdapter(mVideoDetailAdapter);

        // A tap on a label row passes its class name and slot id. The slot id is one of "1" to
        // "5", set in progressData, and VideoListActivity.refresh parses it back to an int.
        mVideoDetailAdapter.setiVideoDetailAapterLisenter(new VideoDetailAdapter.VideoDetailAapterLisenter() {
            @Override
            public void onClickClass(String name, String typeId) {
                Intent it=new Intent(VideoDetailActivity.this,VideoListActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("labelName",name);
                bundle.putString("typeId",""+typeId);
                it.putExtras(bundle);
                startActivity(it);
            }
        });

    }

    private void refresh() {
        // This progress dialog is dismissed on both the success path and the error path.
        showProgress("加载中...");
        mDisposable = RequestUtil.getInstance().getRetrofit()
                .create(Video.class)
                .fetchVideo(Integer.parseInt(videoId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TVideoDetail>() {
                               @Override
                               public void accept(TVideoDetail tVideoDetail) throws Exception {
                                   // Data is bound before the dialog is dismissed.
                                   progressData(tVideoDetail);
                                   dismissProgress();

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(final Throwable e) throws Exception {
                                // Only a ResponseException gets a message or a dialog; any other
                                // throwable falls through to dismissing the progress.
                                if (e instanceof ResponseException) {
                                    ResponseException responseException = (ResponseException) e;
                                    log(responseException.getCode() + ":" + responseException.getMessage());
                                    // Code 2050 logs the user out and toasts the message, 7001
                                    // opens a choice dialog, and any other code only toasts.
                                    if (responseException.getCode() == 2050) {
                                        User.logout(VideoDetailActivity.this);
                                        showToast(e.getMessage());
                                    } else if (responseException.getCode() == 7001) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(VideoDetailActivity.this);
                                        builder.setTitle("今天的观影次数已用完，升级即可获得更多的观影次数");
                                        // The items come from R.array.carMoreBtns in order, and
                                        // which is the tapped index.
                                        builder.setAdapter(new ArrayAdapter<String>(VideoDetailActivity.this,
                                                R.layout.item_alert_dialog, R.id.text,
                                                getResources().getStringArray(R.array.carMoreBtns)), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Index 0 opens ReloadFragment, index 1 only closes
                                                // the dialog, and any other index opens MySharePage.
                                                if (which == 0) {
                                                    startActivity(ReloadFragment.class);
                                                } else if (which == 1) {
                                                } else {
                                                    startActivity(MySharePage.class);
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.create().show();
                                    } else {
                                        showToast(e.getMessage());
                                    }
                                }
                                dismissProgress();
                            }
                        });

    }

    /**
     * Binds one detail response: sets the play count, prepares and starts the player, then appends
     * up to five label rows. Rows are added in slot order 5, 4, 3, 2, 1, so slot 5 appears first.
     * A slot is skipped entirely when its label name is null. getLabel() is dereferenced
     * unchecked, so the response must carry a label object.
     */
    private void progressData(TVideoDetail tVideoDetail) {
        nameView.setText(videoName);
        countView.setText(tVideoDetail.getPlayCount()+"");

        mJzvdStd.setVisibility(View.VISIBLE);
        mJzvdStd.setUp(tVideoDetail.getVideoPath()
                , tVideoDetail.getVideoName(), JzvdStd.SCREEN_WINDOW_NORMAL);
        // These are static player settings, so they apply to every player instance until
        // videoRelease resets them.
        JzvdStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JzvdStd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        mJzvdStd.startVideoFirst();

        if(tVideoDetail.getLabel().getClass5()!=null){
            VideoDetailLabelBean label5=new VideoDetailLabelBean();
            label5.setClassName(tVideoDetail.getLabel().getClass5());
            label5.setTypeId("5");
            // Values come from the comma-separated class string. "a,b" gives two values, and
            // because split drops trailing empties "a,b," also gives two. ",a" gives an empty
            // string, then "a". A null or empty string yields the single placeholder value
            // instead.
            if(tVideoDetail.getClass5()!=null && tVideoDetail.getClass5().length()>0){
                String str5[]=tVideoDetail.getClass5().split(",");
                for(String vl:str5){
                    label5.getValueList().add(vl);
                }
            }else{
                label5.getValueList().add("无分类内容");
            }
            // Rows are appended and none are cleared first; refresh runs only from onCreate, so
            // each row is added once. Slots 4 to 1 below repeat this pattern.
            mVideoDetailAdapter.addData(label5);
        }

        if(tVideoDetail.getLabel().getClass4()!=null){
            VideoDetailLabelBean label4=new VideoDetailLabelBean();
            label4.setClassName(tVideoDetail.getLabel().getClass4());
            label4.setTypeId("4");
            if(tVideoDetail.getClass4()!=null && tVideoDetail.getClass4().length()>0){
                String str4[]=tVideoDetail.getClass4().split(",");
                for(String vl:str4){
                    label4.getValueList().add(vl);
                }
            }else{
                label4.getValueList().add("无分类内容");
            }
            mVideoDetailAdapter.addData(label4);
        }


        if(tVideoDetail.getLabel().getClass3()!=null){
            VideoDetailLabelBean label3=new VideoDetailLabelBean();
            label3.setClassName(tVideoDetail.getLabel().getClass3());
            label3.setTypeId("3");
            if(tVideoDetail.getClass3()!=null && tVideoDetail.getClass3().length()>0){
                String str3[]=tVideoDetail.getClass3().split(",");
                for(String vl:str3){
                    label3.getValueList().add(vl);
                }
            }else{
                label3.getValueList().add("无分类内容");
            }
            mVideoDetailAdapter.addData(label3);
        }


        if(tVideoDetail.getLabel().getClass2()!=null){
            VideoDetailLabelBean label2=new VideoDetailLabelBean();
            label2.setClassName(tVideoDetail.getLabel().getClass2());
            label2.setTypeId("2");
            if(tVideoDetail.getClass2()!=null && tVideoDetail.getClass2().length()>0){
                String str2[]=tVideoDetail.getClass2().split(",");
                for(String vl:str2){
                    label2.getValueList().add(vl);
                }
            }else{
                label2.getValueList().add("无分类内容");
            }
            mVideoDetailAdapter.addData(label2);
        }

        if(tVideoDetail.getLabel().getClass1()!=null){
            VideoDetailLabelBean label1=new VideoDetailLabelBean();
            label1.setClassName(tVideoDetail.getLabel().getClass1());
            label1.setTypeId("1");
            if(tVideoDetail.getClass1()!=null && tVideoDetail.getClass1().length()>0){
                String str1[]=tVideoDetail.getClass1().split(",");
                for(String vl:str1){
                    label1.getValueList().add(vl);
                }
            }else{
                label1.getValueList().add("无分类内容");
            }
            mVideoDetailAdapter.addData(label1);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only a player that was paused, so a video that was never started is not started
        // here.
        if (mJzvdStd != null && mJzvdStd.currentState == Jzvd.STATE_PAUSE)
            mJzvdStd.onVideoResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only when the player is actually playing, matching the resume check above.
        if (mJzvdStd != null && mJzvdStd.currentState == Jzvd.STATE_PLAYING)
            mJzvdStd.onVideoPause();
    }


    /**
     * Releases every player and restores the static orientation settings, so fullscreen follows
     * the sensor again instead of the landscape lock set in progressData.
     */
    public void videoRelease() {
        Jzvd.releaseAllVideos();
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    }

    @Override
    public void onBackPressed() {
        // Same rule as the player's back button: a press the player consumes does not close the
        // screen.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
        // Release runs after super has begun finishing the activity.
        videoRelease();
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels a request still in flight, so its callbacks do not reach destroyed
        // views.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
