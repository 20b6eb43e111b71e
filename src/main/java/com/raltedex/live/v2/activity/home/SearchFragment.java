/*
 * Search screen that lists users. When the screen starts it loads a recommendation list. Every
 * text change, IME send or Enter key in the search box replaces that list with server search
 * results for the typed key. Both loads share the single mRequest slot and refill mList in place.
 * Disposing the previous request before each new one means only the latest reply updates the list.
 * Tapping a row opens that user's page with a small JSON payload. Views are bound in onCreateView
 * and released in onDestroyView, so onActivityCreated can attach listeners to them.
 */
package com.raltedex.live.v2.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.common.CommonBaseAdapter;
import com.raltedex.live.common.ItemView;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.common.widget.EndClearEditText;
import com.raltedex.live.common.widget.SwipeListView;
import com.raltedex.live.home.widget.SearchResultItemView;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TSearch;
import com.raltedex.live.http.data.TSearchRecommend;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Room;
import com.raltedex.live.http.rest.Support;
import com.raltedex.live.list.OnLoadMoreListener;
import com.raltedex.live.list.concrete.OnRefreshListener;
import com.raltedex.live.v2.activity.anchor.MyAnchorHomePage;
import com.raltedex.live.v2.app.app;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends BaseFragment implements com.raltedex.live.list.concrete.OnRefreshListener, OnLoadMoreListener{
    @BindView(R.id.hintLabel)
    TextView hintLabel;

    private String key ;

    // The latest search or suggestion request. A new request disposes the previous one.
    private Disposable mRequest;

    /**
     * Rows shown in the list. It is handed to the adapter, then cleared and refilled in place by
     * both load paths before notifyDataSetChanged, and read by position in the item click handler.
     */
    private List<TUser> mList = new ArrayList<>();
    private SearchAdapter mSearchAdapter;

    @BindView(R.id.swipeListView)
    SwipeListView swipeListView;

    @BindView(R.id.searchBox)
    EndClearEditText searchBox;
    @BindView(R.id.searchNothing)
    ImageView searchNothing;
    /**
     * Set in onCreateView and used once in onDestroyView to release the bound views and listeners.
     */
    Unbinder unbinder;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        hideActionBar();


        //搜索栏
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Fires on the send action or on any key event carrying Enter; the event is null
                // when only an IME action fires, hence the null check. Returning false leaves the
                // event unconsumed, so the editor's default handling still runs.
                if(actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    requestFromRemote(searchBox.getText().toString());
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard through the window token of whatever view currently
                    // has focus.
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    NSLog.i("SearchFragment", "OnEditorActionSearch");
                }
                return false;
            }
        });


        swipeListView.setLoadMoreHandler(this);
        swipeListView.setOnRefreshListener(this);

        mSearchAdapter = new SearchAdapter(mList);
        swipeListView.setAdapter(mSearchAdapter);
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts list header rows. For example, with one header a tap at position 1
                // reads mList index 0.
                TUser user = mList.get(position - swipeListView.getListView().getHeaderViewsCount());
                try {
                    JSONObject object = new JSONObject();
                    object.put("userid", user.uid);
                    // anchorId is always sent as 0 here; only userid identifies the chosen user.
                    object.put("anchorId", 0);

                    startActivity(MyAnchorHomePage.class, object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs after the adapter is set, because the recommendation callback notifies
        // mSearchAdapter.
        initView1();
    }

    @OnClick(R.id.seach_back)
    public void onClickBack(View view){
        getActivity().finish();
    }

    //文本改变监听
    @OnTextChanged(R.id.searchBox)
    public void afterTextChangedSearch(Editable editable){

        // Toggles the box's clear control by text length. It then searches on every change,
        // including when the text becomes empty.
        if (editable.length() > 0) {
            searchBox.showCloseCut();
        } else {
            searchBox.hideCloseCut();
        }

        requestFromRemote(editable.toString());
    }

    //向服务器传送关键字
    public void requestFromRemote(String mKey) {
        // Hiding the hint marks that search results, not recommendations, now fill the list.
        hintLabel.setVisibility(View.GONE);
        // Disposing the pending request, whether a search or the recommendation load, stops its
        // callbacks, so a slower earlier reply cannot overwrite newer results.
        if (mRequest != null) {
            mRequest.dispose();
        }
        mRequest = RequestUtil.getInstance().getRetrofit().create(Support.class)
                .search(mKey)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TSearch>() {
                    @Override
                    public void accept(TSearch tSearch) throws Exception {
                        Log.i("test", "API_SEARCH_ALL:" + tSearch);

                        dismissProgress();

                        // The list is cleared before either branch, so an empty or missing result
                        // leaves an empty list under the visible empty image.
                        List<TUser> tUserList = tSearch.getReturn();
                        mList.clear();
                        if (tUserList == null || tUserList.size() == 0) {
                            // searchNothing is null once the views are unbound, so a reply
                            // arriving after onDestroyView skips it.
                            if(searchNothing != null){
                                searchNothing.setVisibility(View.VISIBLE);
                            }
                            mSearchAdapter.notifyDataSetChanged();
                        } else {
                            if(searchNothing != null){
                                searchNothing.setVisibility(View.GONE);
                            }

                            // Drops every result whose uid equals app.me.uid, stepping the index
                            // back after each removal so the element shifted into slot i is still
                            // checked. Example: for [A, me, B], me is removed at i=1, i becomes 0,
                            // and the loop's increment returns to 1 to check B.
                            for (int i = 0; i < tUserList.size(); i++) {
                                TUser u = tUserList.get(i);
                                if (app.me.uid == u.getUid()) {
                                    tUserList.remove(u);
                                    i--;
                                }
                            }

                            mList.addAll(tUserList);
                            mSearchAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        // On failure an error toast shows, the list empties and the empty image
                        // becomes visible.
                        showToast(R.string.search_error);
                        mList.clear();
                        if(searchNothing != null){
                            searchNothing.setVisibility(View.VISIBLE);
                        }
                        mSearchAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }


    /**
     * Loads the list shown before any search and makes the hint visible. It shares mRequest with
     * requestFromRemote, so typing before it returns cancels it.
     */
    public void initView1() {
        hintLabel.setVisibility(View.VISIBLE);
        if (mRequest != null) {
            mRequest.dispose();
        }
        mRequest = RequestUtil.getInstance().getRetrofit().create(Room.class)
                .getrecommend()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TSearchRecommend>() {
                    @Override
                    public void accept(TSearchRecommend tSearchRecommend) throws Exception {
                        // The reply is ignored unless the fragment is resumed when it arrives.
                        if (isResumed()) {
                            mList.clear();
                            List<TUser> recommend = tSearchRecommend.getRecommend();
                            // Recommended users take priority; only when that list is empty are
                            // living and lived entries used, and either may be null. Example: an
                            // empty recommend list, two living and three lived users give five
                            // rows, living first.
                            if (recommend.size() > 0) {
                                mList.addAll(recommend);
                            } else {
                                List<TUser> livingList = tSearchRecommend.getLiving();
                                List<TUser> lived = tSearchRecommend.getLived();

                                if (livingList != null) {
                                    mList.addAll(livingList);
                                }

                                if (lived != null) {
                                    mList.addAll(lived);
                                }
                            }

                            if(searchNothing != null){
                                if (null != mList && mList.size() > 0) {
                                    searchNothing.setVisibility(View.GONE);
                                } else {
                                    searchNothing.setVisibility(View.VISIBLE);
                                }
                            }

                            mSearchAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure leaves the list as it was and only stops the progress and
                        // refresh indicators.
                        dismissProgress();
                        if (swipeListView != null) {
                            swipeListView.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Row holder for the adapter. create must run before refresh, because refresh draws into the
     * cell view that create stores.
     */
    class SearchItemView implements ItemView {
        private SearchResultItemView cellView;

        @Override
        public void refresh(TUser user) {
            cellView.refresh(user);
        }

        @Override
        public View create(LayoutInflater inflater) {
            cellView = new SearchResultItemView(inflater.getContext());
            return cellView;
        }
    }

    class SearchAdapter extends CommonBaseAdapter<TUser> {

        public SearchAdapter(List<TUser> list) {
            super(list);
        }

        @Override
        public ItemView getItemView() {
            // Returns a fresh row holder on each call, so holders never share a cell view.
            return new SearchItemView();
        }
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Binding here makes the annotated view fields usable in onActivityCreated; the returned
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields and removes the text watcher and the back-button
        // listener. Later reply handlers find these fields null, which the searchNothing checks
        // cover.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs an analytics event named SearchFragment on every resume.
        MobclickAgent.onEvent(getActivity(), "SearchFragment");
    }
}
