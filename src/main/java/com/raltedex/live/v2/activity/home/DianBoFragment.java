/*
 * Shows a paged grid of on-demand anchors loaded from the Vod service, with pull-to-refresh and
 * load-more driven by mPage and the sex/province filter fields that EventBus events update. After
 * each successful load, a Timer task posts CALL_ANCHOR every 5 seconds to mHandler on its looper.
 * The handler adds a randomly named caller to the small call list inside one of the first four
 * attached grid cells. A marquee lists waiting callers: their views are kept in mNicknameViewMap
 * by call id, added from the wait-call request or events, removed by live messages, and re-queued
 * on resume, and the marquee container is hidden whenever the map is empty. All list, request and
 * marquee setup in onActivityCreated runs only when app.me is set.
 */
package com.raltedex.live.v2.activity.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.loadingviewfinal.GridViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.bean.dianbo.CallAnchorSuccessBean;
import com.raltedex.live.bean.dianbo.CalledAnchorInMarqueeBean;
import com.raltedex.live.bean.dianbo.WaitCallListBean;
import com.raltedex.live.common.utils.DeviceUtils;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.common.widget.DianBoMarqueeView;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.eventbus.LiveMsg;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.rest.Vod;
import com.raltedex.live.update.AssertUtil;
import com.raltedex.live.v2.activity.anchor.AnchorCheckIn;
import com.raltedex.live.v2.activity.anchor.AnchorFilter;
import com.raltedex.live.v2.activity.anchor.CallAnchor;
import com.raltedex.live.v2.activity.anchor.CallRecord;
import com.raltedex.live.v2.app.LocalStorage;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.base.CommonParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DianBoFragment extends BaseFragment
{
    @BindView(R.id.gv_bo_list)
    GridViewFinal gv_bo_list;

    @BindView(R.id.ptr_layout)
    PtrClassicFrameLayout ptr_layout;

    @BindView(R.id.tv_amount)
    TextView tv_amount;

    @BindView(R.id.tv_filter)
    TextView tv_filter;

    @BindView(R.id.btn_menu_record)
    ImageView btn_menu_record;

    @BindView(R.id.btn_menu_enter)
    ImageView btn_menu_enter;

    @BindView(R.id.btn_menu_filter)
    ImageView btn_menu_filter;
    @BindView(R.id.iv_dianbo_trans)
    ImageView iv_dianbo_trans;

    @BindView(R.id.iv_dianbo_trans2)
    ImageView iv_dianbo_trans2;

    @BindView(R.id.marquee_view)
    DianBoMarqueeView marquee_view;

    @BindView(R.id.fl_marquee)
    FrameLayout fl_marquee;

    @BindView(R.id.rl_record)
    RelativeLayout rl_record;

    @BindView(R.id.rl_anchor_checkin)
    RelativeLayout rl_anchor_checkin;

    @BindView(R.id.lv_all_call)
    RelativeLayout lv_all_call;

    /**
     * Views queued in the marquee, keyed by vodCallId. Insertion order is kept, so onResume
     * re-queues them in the order they were added. A repeated id replaces the stored view.
     */
    private LinkedHashMap<Integer, View> mNicknameViewMap = new LinkedHashMap<>();

    private Object mCallAnchorData;

    BitmapDrawable headDrawable;
    BitmapDrawable defaultDrawable;

    String[] robotName = null;
    Thread call_thread;
    Handler callHandler = new Handler();
    /**
     * One Timer is shared by every call task and is cancelled only in onDestroy. A cancelled
     * java.util.Timer cannot schedule again.
     */
    Timer timer = new Timer();
    /**
     * The repeating task currently on the timer. Each successful page load replaces it, and
     * onDestroyView cancels it.
     */
    TimerTask callTask;

    Unbinder unbinder;

    List<ItemInfo> dataSource;

    ItemsDataAdapter mItemsDataAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_main_dianbo, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        // After super, ButterKnife unbinding sets the bound view fields to null. The null checks
        // in mHandler and initData rely on that.
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
        // Stopping the task and dropping queued CALL_ANCHOR messages keeps the handler from
        // reaching into a view hierarchy that is gone. The Timer thread itself lives until
        // onDestroy.
        if (callTask != null) {
            callTask.cancel();
            callTask = null;
        }
        mHandler.removeMessages(CALL_ANCHOR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the Timer thread. It is done here, not in onDestroyView, because a recreated view
        // reschedules on the same timer through onCallList_1.
        timer.cancel();
    }

    Bitmap defaultBitmap;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        btn_menu_record.setImageResource(R.drawable.default_user_small_pic);
        btn_menu_filter.setImageResource(R.drawable.default_user_small_pic);

        // Without a current user, nothing below runs: no list, adapter or requests are set up,
        // and the marquee is not started.
        if (app.me == null) {
            return;
        }

        // A negative vodStartTime selects the join label and any other value selects the edit
        // label. The same choice is repeated when an event with source 31 arrives.
        if (app.me.vodStartTime < 0) {

            btn_menu_enter.setImageResource(R.drawable.default_user_small_pic);
            tv_amount.setText("入驻点播");
        } else {
            btn_menu_enter.setImageResource(R.drawable.default_user_small_pic);
            tv_amount.setText("入驻编辑");
        }

        // The adapter holds this same list instance, so clear and addAll in initData change what
        // the grid shows. The later setItems call passes the same reference.
        dataSource = new ArrayList<>();
        mItemsDataAdapter = new ItemsDataAdapter(getActivity(), dataSource);
        gv_bo_list.setAdapter(mItemsDataAdapter);
        setSwipeRefreshInfo();
        loadNames();

        // A fresh map drops any entries gathered earlier, so the marquee state starts empty before
        // the wait-call request fills it.
        mNicknameViewMap = new LinkedHashMap<>();

        // Order matters here. initMarqueeView hides the empty container first. getWaitCallList
        // then fills the map asynchronously, and getItems starts the first page, which also starts
        // the call timer.
        initMarqueeView();
        getWaitCallList();
        marqueeBackGroundAnimation();
        getItems();
    }

    public void getItems() {
        initData(1);
    }

    private void setSwipeRefreshInfo() {
        ptr_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData(1);
            }
        });
        ptr_layout.setLastUpdateTimeRelateObject(this);

        gv_bo_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                initData(mPage);
            }
        });
    }

    /**
     * Page size sent to the server. A reply shorter than this turns load-more off.
     */
    private static final int LIMIT_PER_PAGE = 20;
    /**
     * Next page to request. It becomes page + 1 only after a successful reply. Example: refresh
     * loads page 1 and sets mPage to 2, load-more then asks for 2 and sets 3. A failed request
     * leaves it unchanged, so the next load-more retries the same page.
     */
    private int mPage = 1;
    /**
     * Sex filter kept as a string ("0", "1" or "2", per the label switch in onEvent). initData
     * parses it with Integer.parseInt when it builds the request, so a non-numeric value from a
     * filter event throws there, before any request is sent.
     */
    private String xSex = "0";
    private String xProvince = "";

    /**
     * Page 1 replaces the grid contents and any other page appends. Refresh and the first load use
     * page 1, and load-more uses mPage.
     */
    public void initData(final int page) {

        RequestUtil.getInstance().getRetrofit().create(Vod.class)
                .getRegisterList(page, LIMIT_PER_PAGE, Integer.parseInt(xSex), xProvince)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        Log.i("test", "API_VOD_GETREGISTERLIST:" + response);

                        // The list is cleared only once a reply arrives, so the old cells stay
                        // visible during a refresh and stay unchanged if it fails.
                        if (page == 1)
                            dataSource.clear();

                        mPage = page + 1;
                        List<ItemInfo> template = new ArrayList<>();
                        // Each array element is re-serialized and mapped onto ItemInfo, so the
                        // reply must be a bare JSON array of anchor objects.
                        JSONArray jsonArray = JSON.parseArray(response);
                        for (int idx = 0; idx < jsonArray.size(); idx++) {
                            ItemInfo item = JSON.parseObject(jsonArray.getJSONObject(idx).toString(), ItemInfo.class);
                            template.add(item);
                        }
                        // Example: a full page of 20 keeps load-more on, while 13 items means the
                        // last page was reached.
                        if (template.size() < LIMIT_PER_PAGE) {
                            gv_bo_list.setHasLoadMore(false);
                        } else {
                            gv_bo_list.setHasLoadMore(true);
                        }
                        dataSource.addAll(template);
                        template.clear();
                        gv_bo_list.requestLayout();
                        mItemsDataAdapter.setItems(dataSource);
                        mItemsDataAdapter.notifyDataSetChanged();
                        // The simulated call feed restarts after every successful load, replacing
                        // any running task.
                        onCallList_1();
                        // Completes whichever indicator issued the request: the pull-to-refresh
                        // header for page 1, the grid footer otherwise. Both paths null-check
                        // because the view may have been unbound before the reply arrived.
                        if (page == 1) {
                            if (ptr_layout != null) {
                                ptr_layout.onRefreshComplete();
                            }
                        } else {
                            if (gv_bo_list != null) {
                                gv_bo_list.onLoadMoreComplete();
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The failure path ends the same indicator as the success path so the
                        // spinner does not stay stuck, then hands the error to onError.
                        if (page == 1) {
                            if (ptr_layout != null) {
                                ptr_layout.onRefreshComplete();
                            }
                        } else if (gv_bo_list != null) {
                            gv_bo_list.onLoadMoreComplete();
                        }
                        onError(throwable);
                    }
                });
    }

    /**
     * Reads the asset name list split on CRLF line breaks. If the read fails, robotName stays
     * null.
     */
    private void loadNames() {
        try {
            robotName = AssertUtil.readTextFile(getActivity().getAssets().open("data/robot_name.txt")).split("\r\n");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Picks a name for a simulated caller from the list loadNames read. It needs loadNames to have
     * run first.
     */
    private String getRandomName() {
        int len = robotName.length;
        Random rm = new Random();
        int idx = rm.nextInt(len - 1);

        return robotName[idx];
    }

    /**
     * Message code posted by the timer task and removed in onDestroyView.
     */
    private static final int CALL_ANCHOR = 1;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment. View
     * updates here rely on that being the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == CALL_ANCHOR) {
                Random random = new Random();
                // getChildAt counts attached children, not adapter positions, so this targets one
                // of the first four cells currently on screen. If fewer are attached, the tick
                // does nothing.
                int itemIdx = random.nextInt(4);
                if (gv_bo_list == null) {
                    return;
                }
                if (gv_bo_list.getChildCount() <= itemIdx) {
                    return;
                }
                View v = gv_bo_list.getChildAt(itemIdx);
                if (v == null) {
                    return;
                }
                // The inner list and its adapter are set up by ItemsDataAdapter.getView for every
                // bound cell.
                ListView lv = (ListView) v.findViewById(R.id.lv_call_record);
                if (lv == null) {
                    return;
                }
                CallItemsDataAdapter adapter = (CallItemsDataAdapter) lv.getAdapter();
                if (adapter == null) {
                    return;
                }
                List<CallItemInfo> dataSource = adapter.getItems();


                CallItemInfo info = new CallItemInfo();
                info.nickname = getRandomName();
                // Gives a level from 0 to 30. A 0 skips the tick, so shown levels are 1 to 30.
                info.userLevel = random.nextInt(31);
                if (info.userLevel == 0) {
                    return;
                }
                // Keeps at most two entries. Example: [a, b] plus c becomes [a, b, c], then the
                // oldest is dropped, leaving [b, c].
                dataSource.add(info);
                if (dataSource.size() > 2) {
                    dataSource.remove(0);
                }

                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * TimerTask.run executes on the Timer's own thread, so it only posts a message. The view work
     * happens in mHandler. The previous task is cancelled first so only one feed runs at a time.
     */
    private void onCallList_1() {
        if (callTask != null) {
            callTask.cancel();
        }
        TimerTask task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = CALL_ANCHOR;
                mHandler.sendMessage(message);
            }
        };

        callTask = task;
        // Delay 0 makes the first entry appear right after a load, then one arrives every 5000 ms.
        timer.schedule(task, 0, 5000);
    }

    private void onCallList() {
        if (call_thread != null) {
            call_thread.interrupt();
            call_thread = null;
        }

        call_thread = new Thread() {
            @Override
            public void run() {

                try {
                    Thread.sleep(5000);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    NSLog.e("DianBo", "");
                }

                while (true) {
                    try {

                        final Random random = new Random();
                        int itemIdx = random.nextInt(4);
                        if (gv_bo_list == null) {
                            continue;
                        }
                        View v = gv_bo_list.getChildAt(itemIdx);
                        if (v == null) {
                            continue;
                        }
                        ListView lv = (ListView) v.findViewById(R.id.lv_call_record);
                        if (lv == null) {
                            continue;
                        }
                        final CallItemsDataAdapter adapter = (CallItemsDataAdapter) lv.getAdapter();
                        if (adapter == null) {
                            continue;
                        }

                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    List<CallItemInfo> dataSource = adapter.getItems();

                                    CallItemInfo info = new CallItemInfo();
                                    info.nickname = getRandomName();
                                    info.userLevel = random.nextInt(31);
                                    if (info.userLevel == 0) {
                                        return;
                                    }
                                    dataSource.add(info);
                                    if (dataSource.size() > 2) {
                                        dataSource.remove(0);
                                    }

                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }

                        int delay = random.nextInt(5000);
                        delay = delay % 3001;
                        delay += 2000;
                        Thread.sleep(delay);

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String isCall = LocalStorage.getItem("call_anchor_success");
                                if (TextUtils.equals(isCall, "1")) {
                                    setCallRecordRedDot(true);
                                }
                            }
                        });

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        NSLog.e("DianBo", "call anchor thread ex.");
                    }
                }
            }
        };

        call_thread.start();
    }

    @OnClick(R.id.rl_record)
    public void onRecord(View v) {
        // A "1" flag means the dot is showing. Clearing it and storing "0" before opening the
        // record screen keeps the dot off until something sets the flag back to "1".
        String call_success = LocalStorage.getItem("call_anchor_success");
        if (TextUtils.equals(call_success, "1")) {
            setCallRecordRedDot(false);
            LocalStorage.setItem("call_anchor_success", "0");
        }

        startActivity(CallRecord.class);
    }

    public void setCallRecordRedDot(boolean b) {

        if (b) {
            btn_menu_record.setImageResource(R.drawable.default_user_small_pic);
        } else {
            btn_menu_record.setImageResource(R.drawable.default_user_small_pic);
        }
    }

    @OnClick(R.id.rl_anchor_checkin)
    public void onAnchorCheckIn(View v) {
        startActivity(AnchorCheckIn.class);
    }

    @OnClick(R.id.lv_all_call)
    public void onCallAnchorFilter() {
        startActivity(AnchorFilter.class);
    }

    /**
     * Both background images slide right by one screen width over 80 s and repeat forever. The
     * second starts one width to the left, so the pair covers the screen throughout. Example:
     * width 1080 moves the first from 0 to 1080 and the second from -1080 to 0.
     */
    private void marqueeBackGroundAnimation() {
        int width = DeviceUtils.getScreenWidth(getContext());
        final ObjectAnimator anim = ObjectAnimator.ofFloat(iv_dianbo_trans, "translationX", 0, width);
        final ObjectAnimator anim2 = ObjectAnimator.ofFloat(iv_dianbo_trans2, "translationX", -width, 0);
        anim.setDuration(80000);
        anim2.setDuration(80000);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim2.setRepeatCount(ObjectAnimator.INFINITE);
        // anim2 is started from anim's start callback so the two slides begin together and stay in
        // step.
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                anim.start();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                anim2.start();
            }
        });
        anim.start();
    }

    /**
     * Visibility is set first, which hides the container while the map is empty. The scroll
     * settings are then applied and scrolling starts, and views added later join the running
     * queue.
     */
    private void initMarqueeView() {
        setMarqueeViewVisibility();
        marquee_view.setScrollSpeed(2);
        marquee_view.setScrollDirection(2);
        marquee_view.setViewMargin(90);
        marquee_view.startScroll();
    }

    /**
     * Requests the first 25 wait-call records, and each one passes through addView2Marquee, which
     * drops blank names and expired waits. A failed request is ignored, leaving the marquee as it
     * was.
     */
    public void getWaitCallList() {
        RequestUtil.getInstance().getRetrofit().create(Vod.class)
                .getCallRecordList(1, 25)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        Log.i("test", "API_WAIT_CALL_LIST:" + response);
                        List<WaitCallListBean.DataBean> dataBeans = JSON.parseArray(response, WaitCallListBean.DataBean.class);
                        if (dataBeans == null || dataBeans.size() <= 0) {
                            return;
                        }
                        for (WaitCallListBean.DataBean dataBean : dataBeans) {
                            addView2Marquee(dataBean.getNickname().trim(), dataBean.getWaitTime(), dataBean.getVodCallId());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onEvent(EventMessenger em){

        // Source 21 carries the filter. It updates xProvince and xSex and the label, but does not
        // reload, so the new filter applies from the next refresh or load-more request. A sex
        // value other than "0", "1" or "2" leaves the label unchanged.
        if(em.from == 21){

            CommonParams param = em.getParams();
            xProvince = param.getString("province");
            xSex = param.getString("sex");

            log("province:"+xProvince);
            log("sex:"+xSex);
            if(TextUtils.equals(xSex, "0")){

                tv_filter.setText("全部");

            }else if(TextUtils.equals(xSex, "1")){

                tv_filter.setText("看男神");
            }
            else if(TextUtils.equals(xSex, "2")){

                tv_filter.setText("看女神");
            }
            log(tv_filter.getText().toString());

        }else if (em.from == 29) {
            CommonParams param = em.getParams();
            String nicknameString = param.getString("nickname").trim();
            int vodCallId = param.getInt("vodCallId");
            long waitTime = param.getLong("waitTime");
            addView2Marquee(nicknameString, waitTime, vodCallId);
        }
        else if (em.from == 31) {
            // Source 31 re-reads app.me and reapplies the join/edit label from onActivityCreated.
            // It assumes app.me is set.
            if (app.me.vodStartTime < 0) {
                btn_menu_enter.setImageResource(R.drawable.default_user_small_pic);
                tv_amount.setText("入驻点播");
            } else {
                btn_menu_enter.setImageResource(R.drawable.default_user_small_pic);
                tv_amount.setText("入驻编辑");
            }
        }
    }

    /**
     * The item view is inflated before the checks, so a blank name or a wait already past is
     * dropped without touching the map.
     */
    private void addView2Marquee(String nicknameString, long waitTime, int vodCallId) {
        View subItemView = View.inflate(getActivity(), R.layout.v2_dianbo_home_call_anchor_item_marquee, null);
        TextView nicknameTextView = (TextView) subItemView.findViewById(R.id.tv_nickname);
        if (TextUtils.isEmpty(nicknameString) || isMarqueeViewTimeOut(waitTime)) {
            NSLog.e(getClass().getSimpleName(), "icknameString 非法 or waitTime 超时");
            return;
        }
        nicknameTextView.setText(nicknameString);

        // The view is stored even when marquee_view is null, so onResume can still queue it.
        mNicknameViewMap.put(vodCallId, subItemView);
        if (marquee_view != null) {
            marquee_view.addViewInQueue(subItemView);
            setMarqueeViewVisibility();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveMsg lm) {
        // Type 25 removes one caller by vodCallId. The container visibility is recomputed either
        // way.
        if (lm.getMsgType() == 25) {
            String residBody = lm.getResBody();
            CalledAnchorInMarqueeBean calledAnchorInMarqueeBean = JSON.parseObject(residBody, CalledAnchorInMarqueeBean.class);
            int vodCallId = calledAnchorInMarqueeBean.getVodCallId();
            if (mNicknameViewMap.containsKey(vodCallId)) {
                if (marquee_view != null && mNicknameViewMap != null) {
                    marquee_view.removeViewInQueue(mNicknameViewMap.get(vodCallId));
                    mNicknameViewMap.remove(vodCallId);
                }
            }
            setMarqueeViewVisibility();
        } else if (lm.getMsgType() == 26) {
            String residBody = lm.getResBody();
            CallAnchorSuccessBean callAnchorSuccessBean = JSON.parseObject(residBody, CallAnchorSuccessBean.class);
            List<Integer> vodCallIdList = callAnchorSuccessBean.getVodCallIdList();
            for (int i = 0; i < vodCallIdList.size(); i++) {
                Integer vodCallId = vodCallIdList.get(i);
                if (mNicknameViewMap.containsKey(vodCallId)) {
                    if (marquee_view != null) {
                        marquee_view.removeViewInQueue(mNicknameViewMap.get(vodCallId));
                    }
                    mNicknameViewMap.remove(vodCallId);
                }
            }
            setMarqueeViewVisibility();
        }
    }

    private void setMarqueeViewVisibility() {
        // The container follows the map, not the marquee queue. It is shown exactly when at least
        // one caller view is tracked.
        if (mNicknameViewMap.size() == 0) {
            fl_marquee.setVisibility(View.GONE);
        } else {
            fl_marquee.setVisibility(View.VISIBLE);
        }
    }

    /**
     * waitTime is compared as epoch seconds. Example: now at 1000 s with waitTime 990 is timed
     * out, while waitTime equal to now is not.
     */
    private boolean isMarqueeViewTimeOut(long waitTime) {
        long currentTimeSecond = System.currentTimeMillis() / 1000;
        return currentTimeSecond > waitTime;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The queue is rebuilt from the map so it matches the map after a pause, in insertion
        // order.
        marquee_view.removeAllViewInQueue();
        Collection<View> nicknameViews = mNicknameViewMap.values();
        for (View view : nicknameViews) {
            marquee_view.addViewInQueue(view);
        }
        setMarqueeViewVisibility();
        //友盟统计
        MobclickAgent.onEvent(getActivity(), "DianBoFragment");
    }

    /**
     * Filled by fastjson, which maps JSON keys onto these public fields by name. It is also handed
     * whole to the CallAnchor dialog.
     */
    public static class ItemInfo {
        public int uid;
        public int userLevel;
        public int anchorLevel;
        public int callCount;
        public String nickname;
        public String avatar;
        public boolean sex;
        public String city;
        public String vodSignature;
        public int likes;
        public boolean verified;
        public boolean isTodayLike;
        public String cover;
        public int officialVerifiy;
    }

    /**
     * isEnabled returns false for every position, so whole cells are never clickable or
     * selectable. Taps come only from the listeners on inner views.
     */
    public class ItemsDataAdapter extends BaseAdapter {

        private Activity mContext = null;
        private List<ItemInfo> items = null;
        private LayoutInflater inflater = null;
        /**
         * A single holder field is shared by all bound cells and points to whichever cell was
         * bound last. The like callback therefore re-finds its views from the clicked view before
         * using them.
         */
        private ViewHolder viewHolder = null;

        public ItemsDataAdapter(Activity context, List<ItemInfo> providers) {

            this.mContext = context;
            this.items = providers;
            inflater = LayoutInflater.from(this.mContext);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public void setItems(List<ItemInfo> items) {
            this.items = items;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ItemInfo item = items.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment_home_dianbo_item, null);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Lookups run on every bind, so the holder's fields always match this convertView even
            // though the tag holder is reused.
            viewHolder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            viewHolder.tv_callCount = (TextView) convertView.findViewById(R.id.tv_callCount);

            viewHolder.tv_likes1 = (TextView) convertView.findViewById(R.id.tv_likes1);
            viewHolder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
            viewHolder.lin_like_click = (LinearLayout) convertView.findViewById(R.id.lin_like_click);

            viewHolder.ic_me_portrait = (CircleImageView) convertView.findViewById(R.id.ic_me_portrait);
            viewHolder.iv_cover = (ImageView) convertView.findViewById(R.id.iv_photo);
            viewHolder.iv_cover.setScaleType(ImageView.ScaleType.CENTER);
            viewHolder.demand_ic_anchor_attest = (ImageView) convertView.findViewById(R.id.demand_ic_anchor_attest);
            viewHolder.btn_menu_praise = (ImageView) convertView.findViewById(R.id.btn_menu_praise);
            viewHolder.demand_btn_call = (ImageView) convertView.findViewById(R.id.demand_btn_call);
            viewHolder.iv_live_logo = (ImageView) convertView.findViewById(R.id.iv_live_logo);

            TextView tv_my_sign = (TextView) convertView.findViewById(R.id.tv_my_sign);
            tv_my_sign.setText(item.vodSignature);

            viewHolder.ic_me_portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            viewHolder.iv_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            viewHolder.demand_btn_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the call dialog for this row's anchor and records an analytics event.
                    new CallAnchor(mContext, item).show(mContext);
                    MobclickAgent.onEvent(getActivity(), "CallAnchor");
                }
            });

            viewHolder.lin_like_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    final View vv = v;
                    // On success, the returned likes count and the pressed praise icon are shown
                    // in the tapped cell, and errors are ignored. findViewById searches only vv
                    // and its descendants, so both views must sit inside lin_like_click in the
                    // layout.
                    RequestUtil.getInstance().getRetrofit().create(Vod.class)
                            .like(item.uid)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String response) throws Exception {

                                    Log.i("test", "API_VOD_LIKE:" + response);
                                    JSONObject jo = JSON.parseObject(response);
                                    String likes = jo.getString("likes");

                                    viewHolder.tv_likes1 = (TextView) vv.findViewById(R.id.tv_likes1);
                                    viewHolder.btn_menu_praise = (ImageView) vv.findViewById(R.id.btn_menu_praise);

                                    viewHolder.tv_likes1.setText(likes);
                                    viewHolder.btn_menu_praise.setImageResource(R.drawable.btn_menu_praise_touch);


                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                }
            });


            viewHolder.tv_nickname.setText(item.nickname + "");

            viewHolder.tv_callCount.setText(item.callCount + "人点");
            viewHolder.tv_likes1.setText(item.likes + "");

            // An empty or null city falls back to a fixed placeholder label.
            String location = item.city;
            if (TextUtils.isEmpty(item.city)) {
                location = "火星";
            }

            viewHolder.tv_location.setText(location);

            viewHolder.iv_live_logo.setImageResource(R.drawable.default_user_small_pic);

            if (item.officialVerifiy == 1) {
                viewHolder.demand_ic_anchor_attest.setVisibility(View.VISIBLE);
                viewHolder.demand_ic_anchor_attest.setImageResource(R.drawable.demand_ic_anchor_attest);
            } else {
                viewHolder.demand_ic_anchor_attest.setVisibility(View.GONE);
            }

            // Half the screen width in pixels sizes both the square cover and the thumbnail
            // request. Example: 1080 gives 540 and the suffix "imageMogr2/thumbnail/540x".
            int screenWidth = AssertUtil.getMetric().widthPixels;
            screenWidth /= 2;

            ImageLoader.getInstance().displayImage(item.avatar, viewHolder.ic_me_portrait,
                    Config.getOptions(R.drawable.ic_menu_default));

            String imageSize = "imageMogr2/thumbnail/" + screenWidth + "x";
            String bitmapWithThumbnail = "";
            // Joins the thumbnail parameter with "&" when the URL already has a query, otherwise
            // with "?". Example: "a.jpg" becomes "a.jpg?imageMogr2/thumbnail/540x", and
            // "a.jpg?v=1" becomes "a.jpg?v=1&imageMogr2/thumbnail/540x".
            if (item.cover.indexOf("?") >= 0) {// 有？
                bitmapWithThumbnail = "&" + imageSize;
            } else {
                bitmapWithThumbnail = "?" + imageSize;
            }

            viewHolder.iv_cover.getLayoutParams().width = screenWidth;
            viewHolder.iv_cover.getLayoutParams().height = screenWidth;
            ImageLoader.getInstance().displayImage(item.cover + bitmapWithThumbnail, viewHolder.iv_cover,
                    Config.getOptions(R.drawable.default_256));

            if (item.isTodayLike) {
                viewHolder.btn_menu_praise.setImageResource(R.drawable.btn_menu_praise_touch);
            } else {
                viewHolder.btn_menu_praise.setImageResource(R.drawable.btn_menu_praise);
            }

            viewHolder.demand_btn_call.setImageResource(R.drawable.default_user_small_pic);

            // Each bind gives the cell a new, empty call list. Simulated callers that mHandler
            // added disappear whenever the cell is rebound, for example after scrolling or
            // notifyDataSetChanged.
            ListView lv_call_callview = (ListView) convertView.findViewById(R.id.lv_call_record);

            List<CallItemInfo> lastDataSource = new ArrayList<>();

            CallItemsDataAdapter adapter = new CallItemsDataAdapter(getActivity(), lastDataSource);
            lv_call_callview.setAdapter(adapter);

            return convertView;
        }

        public class ViewHolder {

            TextView tv_callCount;
            TextView tv_nickname;
            TextView tv_location;
            TextView tv_likes1;
            CircleImageView ic_me_portrait;
            ImageView iv_cover;
            ImageView btn_menu_praise;
            ImageView demand_btn_call;
            ImageView demand_ic_anchor_attest;
            ImageView iv_live_logo;
            LinearLayout lin_like_click;
        }
    }

    /**
     * One simulated caller row. Only mHandler creates these.
     */
    public class CallItemInfo {
        String nickname;//用户昵称
        int userLevel;
    }

    /**
     * Shows up to two simulated callers inside one grid cell. Its list is changed from outside
     * through getItems, followed by notifyDataSetChanged.
     */
    public class CallItemsDataAdapter extends BaseAdapter {

        private Activity mContext = null;
        private List<CallItemInfo> items = null;
        private LayoutInflater inflater = null;
        CallItemsDataAdapter.ViewHolder viewHolder = null;

        public CallItemsDataAdapter(Activity context, List<CallItemInfo> providers) {

            this.mContext = context;
            this.items = providers;
            inflater = LayoutInflater.from(this.mContext);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns the backing list itself, so mHandler's add and remove calls change what this
         * adapter shows.
         */
        public List<CallItemInfo> getItems() {
            return items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final CallItemInfo item = items.get(position);
            // Unlike ItemsDataAdapter, views are looked up once at inflation and kept in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.v2_dianbo_home_call_anchor_item, null);
                viewHolder = new CallItemsDataAdapter.ViewHolder();
                viewHolder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
                viewHolder.iv_user_level = (TextView) convertView.findViewById(R.id.iv_user_level);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CallItemsDataAdapter.ViewHolder) convertView.getTag();
            }

            viewHolder.tv_nickname.setText(item.nickname);

            // The level view is null-checked, so a layout without it still binds the name.
            if (viewHolder.iv_user_level != null) {
                viewHolder.iv_user_level.setText(Config.getUserLevel(getActivity(), item.userLevel));
            }

            return convertView;
        }

        public class ViewHolder {
            TextView tv_nickname;
            TextView iv_user_level;
        }

    }
}
