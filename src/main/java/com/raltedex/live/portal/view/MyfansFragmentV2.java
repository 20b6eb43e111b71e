/*
 * Shows a paged list of a user's fans, with pull-to-refresh, load-more, swipe-to-delete and
 * tap-to-open-profile. onActivityCreated picks the user id, builds the adapter and the listeners,
 * and then loads page 1. Every load goes through doRequest, which adjusts page, calls the fans
 * endpoint, and on the main thread appends the results to myFans and copies them into myShowFans
 * for the adapter. myFans collects every loaded row, myShowFans is the list the adapter holds, and
 * myNextFans holds one response at a time. A half swipe removes a row from both lists at once.
 */
package com.raltedex.live.portal.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.bean.response.MyFansOrSupport;
import com.raltedex.live.common.adapter.FansAdapterV2;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.common.widget.SwipeListView;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.list.OnLoadMoreListener;
import com.raltedex.live.list.concrete.OnRefreshListener;
import com.raltedex.live.portal.view.widght.ListViewSwipeGesture;
import com.raltedex.live.v2.activity.anchor.MyAnchorHomePage;
import com.raltedex.live.v2.app.app;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyfansFragmentV2 extends BaseFragment {

    /**
     * The user whose fans are listed: the "uid" parameter when params exist, otherwise the
     * signed-in user.
     */
    private int mUserId;

    private List<TUser> myFans;
    private List<TUser> myShowFans;
    private List<TUser> myNextFans;
    private FansAdapterV2 fansAdapter;

    /**
     * Set by onScroll when the last row is visible, and read when scrolling stops to trigger the
     * next page.
     */
    boolean isToEnd = false;
    Unbinder unbinder;
    @BindView(R.id.mayfansLv)
    SwipeListView mayfansLv;
    @BindView(R.id.top_bar_title)
    TextView topBarTitle;
    @BindView(R.id.top_bar_layout)
    LinearLayout topBarLayout;

    /**
     * The last page requested; it stays 0 until the first refresh sets it to 1.
     */
    private int page = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_myfans, container, false);
        unbinder=ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder=null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideActionBar();
        topBarTitle.setText("粉丝榜");
        // 获取参数
        if (getParams() != null) {
            mUserId = getParams().getInt("uid");
        }else{
            mUserId= app.me.uid;
        }

        myShowFans = new ArrayList<>();
        myFans = new ArrayList<>();
        fansAdapter = new FansAdapterV2(getActivity());
        // A tap opens the profile page with the tapped id as userid and anchorId 0, passed as a
        // JSON string. A failure while building that string is only printed.
        fansAdapter.setOnItemClickListener(new FansAdapterV2.ItemClickListener() {
			@Override
			public void onItemClick(int id) {
                try {
                    JSONObject jsobj = new JSONObject();
                    jsobj.put("userid",id);
                    jsobj.put("anchorId",0);
                    startActivity(MyAnchorHomePage.class, jsobj.toString());


                } catch (Exception e2) {
                    e2.printStackTrace();
                }

			}
		});
        mayfansLv.setAdapter(fansAdapter);

        // swipeListener is declared lower in the class, but field initializers run when the
        // fragment is constructed, so it is already set by this point.
        ListViewSwipeGesture touchListener = new ListViewSwipeGesture(mayfansLv.getListView(), swipeListener, getActivity());
        /** Setting Swipe Option to LEFT or RIGHT or BOTH **/
        touchListener.SwipeType = ListViewSwipeGesture.Double;
        mayfansLv.getListView().setOnTouchListener(touchListener);

        // 下拉刷新
        mayfansLv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets page to 1 and empties myFans before the request is sent.
                MyfansFragmentV2.this.doRequest(2);
                NSLog.d("DDD", "====== onRefresh() ======");
            }
        });

        mayfansLv.setLoadMoreHandler(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                doRequest(1);
                NSLog.d("DDD", "====== onLoadMore() ======");
            }

        });
        mayfansLv.getListView().setDivider(new ColorDrawable(Color.parseColor("#e0e0e7")));
        mayfansLv.getListView().setDividerHeight(1);

        // mAdapter is read once here, after the adapter was set above, and reused in every
        // onScroll call.
        final ListView mListView = mayfansLv.getListView();
        // 获取当前listview的适配器
        final ListAdapter mAdapter = mListView.getAdapter();
        // 给listview添加滚动刷听器
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView list, int scrollState) {

                // 滚动停止且已到底部时加载下一页
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isToEnd) {
                    // Each call here raises page by one before sending the request.
                    doRequest(1);
                }

            }

            @Override
            public void onScroll(AbsListView list, int firstVisiblItem, int visibleItem, int size) {
                if (mAdapter == null) {
                    return;
                }
                // Header rows shift positions, so the last data row sits at count - 1 + headers.
                // For example, with 1 header and 20 rows, position 20 marks the end.
                int count = ((ListView) list).getHeaderViewsCount();
                if (list.getLastVisiblePosition() == (mAdapter.getCount() - 1 + count)) {
                    isToEnd = true;
                } else {
                    isToEnd = false;
                }
            }
        });

        doRequest(2);
    }

    // 1：加载更多  2：下拉刷新
    private void doRequest(final int mType){
        // Any other mType leaves page and myFans as they are and requests the same page again.
        if (mType == 1) {
            // 将页数加1
            page++;
        } else if (mType == 2) {
            // 请求的方式是下拉刷新将页数赋为1
            page = 1;
            // Clearing before the request makes the next successful response start the list
            // afresh. An empty or failed response leaves the adapter showing the previous rows in
            // myShowFans.
            myFans.clear();
        }
        RequestUtil.getInstance().getRetrofit()
                .create(User.class)
                .fans(mUserId,page)
                .observeOn(AndroidSchedulers.mainThread())//指定在Android主线程中执行
                .subscribe(new Consumer<MyFansOrSupport>() {
                    @Override
                    public void accept(MyFansOrSupport myFansOrSupport) throws Exception {
                        // The response can arrive after onDestroyView has set the bound list to
                        // null, which is why it is checked first.
                        if (mayfansLv != null) {
                            mayfansLv.setRefreshing(false);
                        }
                        if (myFansOrSupport!=null){
                            // With a null response, myNextFans keeps its earlier value. The clear
                            // below leaves that value empty, so the check that follows returns.
                            myNextFans = myFansOrSupport.getList();
                        }
                        if ((myNextFans == null) || (myNextFans.size() == 0)) {
                            return;
                        } else {
                            myFans.addAll(myNextFans);
                            // 在刷新listView
                            myShowFans.clear();
                            // myShowFans is rebuilt as a full copy of myFans, so the adapter sees
                            // every loaded page in order.
                            myShowFans.addAll(myFans);

                            fansAdapter.setData(myShowFans);
                            fansAdapter.notifyDataSetChanged();
                            // Clearing the response list after copying leaves myNextFans empty for
                            // the next call.
                            myNextFans.clear();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // On a request error the refresh indicator is stopped, and a load-more
                    // gives back its page so the same page is asked for again next time.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mayfansLv != null) {
                            mayfansLv.setRefreshing(false);
                        }
                        if (mType == 1) {
                            page--;
                        }
                    }
                });
    }

    @OnClick(R.id.top_bar_back)
    public void onViewClicked() {
        getActivity().onBackPressed();
    }

    /**
     * Swipe callbacks for the list. Only the half and full swipes act; the other callbacks are
     * empty.
     */
    ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {

        @Override
        public void OnClickListView(int position) {
        }

        @Override
        public void FullSwipeListView(int position) {
            Toast.makeText(getActivity(), "Action_2", Toast.LENGTH_SHORT).show();
        }

        // The row is taken out of myShowFans and myFans at once, whether or not the delete call
        // succeeds.
        @Override
        public void HalfSwipeListView(int position) {
            RequestUtil.getInstance().getRetrofit()
                    .create(User.class)
                    .delfans(myShowFans.get(position).uid)
                    .observeOn(AndroidSchedulers.mainThread())//指定在Android主线程中执行
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            Log.i("test","API_DELFANS:"+s);
                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
            // remove(int) returns the row taken from myShowFans, and remove(Object) then drops the
            // first equal entry from myFans.
            myFans.remove(myShowFans.remove(position));
            fansAdapter.notifyDataSetChanged();
        }

        @Override
        public void LoadDataForScroll(int count) {
        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
        }
    };
}
