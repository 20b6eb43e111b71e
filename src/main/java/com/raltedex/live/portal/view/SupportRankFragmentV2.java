/*
 * Shows a paged ranking of users who support an owner uid, fetched 30 at a time from the suplist
 * endpoint. onActivityCreated picks the owner from the params or the current user, wires the
 * adapter and empty view, loads page 1 and installs the pull-to-refresh and load-more listeners.
 * Both listeners go through requestSupportList, whose success callback clears the list on page 1,
 * appends the rows, advances mPage and turns load-more on or off. Both of its callbacks end
 * whichever indicator matches the page, and tapping a row opens an anchor home dialog for that
 * user.
 */
package com.raltedex.live.portal.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.raltedex.live.R;
import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.bean.response.MyFansOrSupport;
import com.raltedex.live.common.adapter.SupportAdapterV2;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.v2.activity.anchor.AnchorHomeDlg;
import com.raltedex.live.v2.app.app;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SupportRankFragmentV2 extends BaseFragment {

    @BindView(R.id.lvf_support)
    ListViewFinal lvf_support;
    @BindView(R.id.ptr_layout)
    PtrClassicFrameLayout ptr_layout;
    @BindView(R.id.fl_empty_view)
    FrameLayout fl_empty_view;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private SupportAdapterV2 mSupportAdapter;
    /**
     * Rows accumulated across all loaded pages; the same list is handed to the adapter on every
     * response, and row clicks index into it.
     */
    private List<TUser> supportsList;
    /**
     * Whose ranking is shown; sent with every request and passed to the dialog opened on a row
     * click.
     */
    private int ownerUid;

    /**
     * Next page for load-more to request; after page 1 succeeds it becomes 2, after page 2 it
     * becomes 3.
     */
    private int mPage = 1;
    /**
     * Rows asked for per request, and also the threshold that decides whether more pages may
     * exist.
     */
    private int pageSize = 30;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_support_list, container, false);
        // Binding happens here so the view fields are set before onActivityCreated uses them.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle(AppCompatApplication.ANCHOR_COIN + "奉献榜");

        // With no params, the current user's own ranking is shown.
        if (getParams() != null) {
            ownerUid = getParams().getInt("uid");
        } else {
            ownerUid = app.me.uid;
        }

        // Must exist before the first request, because its success callback clears and appends to
        // this list.
        supportsList = new ArrayList<>();

        mSupportAdapter = new SupportAdapterV2();
        lvf_support.setAdapter(mSupportAdapter);

        lvf_support.setEmptyView(fl_empty_view);

        requestSupportList(1);
        setSwipeRefreshInfo();//设置刷新

        lvf_support.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position past the loaded rows is ignored instead of throwing.
                if (supportsList != null && supportsList.size() > position) {
                    new AnchorHomeDlg(getActivity(), supportsList.get(position).uid, ownerUid).show(getActivity());
                }
            }
        });
    }

    /**
     * Pull-to-refresh always reloads from page 1, while load-more asks for mPage, the page after
     * the last one that succeeded.
     */
    private void setSwipeRefreshInfo() {
        ptr_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestSupportList(1);
            }
        });

        ptr_layout.setLastUpdateTimeRelateObject(this);
        lvf_support.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                requestSupportList(mPage);
            }
        });
    }

    /**
     * Loads one page for ownerUid, handles the response on the main thread, and treats page 1 as a
     * full reload rather than an append.
     */
    private void requestSupportList(final int page) {
        RequestUtil.getInstance().getRetrofit().create(User.class).suplist(ownerUid, page, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyFansOrSupport>() {
                    @Override
                    public void accept(MyFansOrSupport myFansOrSupport) throws Exception {
                        // Clearing only on page 1 makes a refresh replace the rows, while later
                        // pages add to them.
                        if (page == 1) {
                            supportsList.clear();
                        }
                        mPage = page + 1;

                        if (myFansOrSupport == null) return;

                        List<TUser> tUsers = myFansOrSupport.getList();
                        supportsList.addAll(tUsers);

                        // The adapter gets the whole accumulated list, not only the new page.
                        mSupportAdapter.setData(supportsList);
                        mSupportAdapter.notifyDataSetChanged();


                        if (lvf_support != null) {
                            // A short page means the end: with pageSize 30, a reply of 12 rows
                            // turns load-more off, while exactly 30 keeps it on, so the next
                            // request may return 0.
                            if (tUsers.size() < pageSize) {
                                lvf_support.setHasLoadMore(false);
                            } else {
                                lvf_support.setHasLoadMore(true);
                            }
                        }

                        // Page 1 was started by pull-to-refresh and later pages by load-more, so
                        // the matching indicator is stopped; the null check skips this once the
                        // view has been unbound.
                        if (ptr_layout != null) {
                            if (page == 1) {
                                ptr_layout.onRefreshComplete();
                            } else {
                                lvf_support.onLoadMoreComplete();
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the list and mPage stay unchanged, so the next load-more asks
                        // for the same page again.
                        if (ptr_layout != null) {
                            if (page == 1) {
                                ptr_layout.onRefreshComplete();
                            } else {
                                lvf_support.onLoadMoreComplete();
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records an analytics event each time the fragment resumes.
        MobclickAgent.onEvent(getActivity(), "SupportRankFragmentV2");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which the null checks in the request
        // callbacks rely on.
        unbinder.unbind();
        unbinder = null;
    }
}
