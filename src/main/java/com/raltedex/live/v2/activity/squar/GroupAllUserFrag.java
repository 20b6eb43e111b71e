/*
 * Shows the current group's members as a paged list with pull-to-refresh and load-more.
 * onCreateView inflates the layout and binds mayfansLv. onActivityCreated then wires the refresh,
 * load-more and scroll triggers, requests page 1, and builds the row adapter. doRequest is the
 * single path for fetching: it adjusts page and the shared mGroupUserBeen list, asks ApiGroup for
 * the page of app.sGroupInfo.groupId, and appends the result to the list. The unbinder field
 * doubles as a flag, so responses that arrive after onDestroyView are ignored.
 */
package com.raltedex.live.v2.activity.squar;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.bean.group.GroupMemberListBean;
import com.raltedex.live.common.widget.SwipeListView;
import com.raltedex.live.list.OnLoadMoreListener;
import com.raltedex.live.list.concrete.OnRefreshListener;
import com.raltedex.live.v2.activity.anchor.AnchorHomeDlg;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.retrofit.RxSubscribe;
import com.raltedex.live.v2.retrofit.apies.ApiGroup;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupAllUserFrag extends BaseFragment {
    /**
     * Set in onCreateView and nulled in onDestroyView; the request callbacks read null as "view
     * gone", since unbind has by then nulled mayfansLv.
     */
    Unbinder unbinder;
    /**
     * Inner list of mayfansLv, captured in onActivityCreated; the scroll listener and the adapter
     * attach to it.
     */
    ListView mListView;
    @BindView(R.id.mayfansLv)
    SwipeListView mayfansLv;

    /**
     * Written by onScroll when the adapter's last row is visible, and read when scrolling stops to
     * decide whether to fetch the next page.
     */
    boolean isToEnd = false;
    /**
     * Page last requested; it stays 0 until the first reset request sets it to 1.
     */
    private int page = 0;
    private int pageSize = 30;

    private CommonAdapter<GroupMemberListBean> mCommonAdapter;
    /**
     * Backing list shared with mCommonAdapter, so doRequest changes it and then notifies the
     * adapter to redraw.
     */
    private List<GroupMemberListBean> mGroupUserBeen;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("全部成员");
        mListView = mayfansLv.getListView();
        mayfansLv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // load_type 2 resets to page 1 and empties the list.
                doRequest(2);
            }
        });

        mayfansLv.setLoadMoreHandler(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // load_type 1 asks for the page after the current one.
                doRequest(1);
            }
        });
        mayfansLv.getListView().setDivider(new ColorDrawable(Color.parseColor("#e0e0e7")));
        mayfansLv.getListView().setDividerHeight(1);

        mGroupUserBeen = new ArrayList<>();

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滚动停止且已到底部时加载下一页
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (isToEnd) {
                        doRequest(1);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll can fire before the adapter exists or while it is empty; on an empty
                // list getLastVisiblePosition is -1, which equals 0 - 1 and would wrongly flag the
                // end.
                if (mCommonAdapter == null) {
                    return;
                }
                if (mCommonAdapter.getCount() == 0) {
                    return;
                }
                // 如果getLastVisiblePosition等于Adapter.getCount()-1等于总长度-1，
                // 说明滚动到底了
                if (view.getLastVisiblePosition() == mCommonAdapter.getCount() - 1) {
                    isToEnd = true;
                } else {
                    isToEnd = false;
                }
            }

        });
        // This first request runs before mCommonAdapter is assigned below, which is why doRequest
        // checks the adapter for null before notifying.
        doRequest(2);

        mCommonAdapter = new CommonAdapter<GroupMemberListBean>(app.getApplicationContext(),
                R.layout.item_group_all_user, mGroupUserBeen) {
            @Override
            protected void convert(ViewHolder holder, final GroupMemberListBean itemInfo, int position) {
                ImageLoader.getInstance().displayImage(itemInfo.avatar, (ImageView) holder.getView(R.id.ic_me_portrait),
                        Config.getOptions(R.drawable.ic_menu_default));
                holder.setOnClickListener(R.id.list_display_view_container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AnchorHomeDlg(getActivity(), itemInfo.uid, 0).show(getActivity());
                    }
                });
                holder.setText(R.id.supportName, itemInfo.nickname);
                Drawable nav_up;
                // sex true picks the male icon, and false picks the female icon.
                if (itemInfo.sex) {
                    nav_up = mContext.getResources().getDrawable(R.drawable.ic_menu_man_big);
                } else {
                    nav_up = mContext.getResources().getDrawable(R.drawable.ic_menu_woman_big);
                }
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to its minimum size first or the icon would not show.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                // 使用代码为TextView设置Drawable
                ((TextView) holder.getView(R.id.supportName)).setCompoundDrawables(null, null, nav_up, null);
                ((TextView) holder.getView(R.id.iv_anchor_level)).setText(Config.getAnchorLevel(getActivity(), itemInfo.anchorLevel));
                ((TextView) holder.getView(R.id.iv_user_level)).setText(Config.getUserLevel(getActivity(), itemInfo.userLevel));
                // type 0 gets the master badge and 1 the manager badge; any other value gets a
                // transparent image, so a recycled row never keeps an earlier badge.
                if (itemInfo.type == 0) {
                    holder.setImageResource(R.id.iv_group_role, R.drawable.bg_group_master);
                } else {
                    if (itemInfo.type == 1) {
                        holder.setImageResource(R.id.iv_group_role, R.drawable.bg_group_manager);
                    } else {
                        holder.setImageResource(R.id.iv_group_role, android.R.color.transparent);
                    }

                }
            }
        };
        mListView.setAdapter(mCommonAdapter);

    }

    /**
     * load_type 1 advances page by one and keeps the rows, 2 resets to page 1 and clears the rows,
     * and any other value re-requests the current page. Trace: a reset gives page 1, and two
     * load-mores give page 3; a failed third load-more goes to 4 and then back to 3.
     */
    private void doRequest(final int load_type) {
        if (load_type == 1) {
            page = page + 1;
        } else if (load_type == 2) {
            page = 1;
            mGroupUserBeen.clear();
            if (mCommonAdapter != null) mCommonAdapter.notifyDataSetChanged();
        }
        // The response arrives through RxSubscribe callbacks; the new page is appended to the rows
        // already shown.
        ApiGroup.getGroupMemberList(app.sGroupInfo.groupId, page, pageSize, new RxSubscribe<List<GroupMemberListBean>>() {
            @Override
            protected void _onNext(List<GroupMemberListBean> groupMemberListBeen) {
                // A null unbinder means onDestroyView ran and mayfansLv is null, so the response
                // is dropped.
                if (unbinder == null) return;
                mayfansLv.setRefreshing(false);
                mGroupUserBeen.addAll(groupMemberListBeen);
                mCommonAdapter.notifyDataSetChanged();
            }

            @Override
            protected void _onError(String error) {
                // This stops the refresh indicator and steps back from a page that did not load,
                // so the next load-more asks for it again.
                if (unbinder == null) return;
                mayfansLv.setRefreshing(false);
                if (load_type == 1) page = page - 1;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // 第三个参数必须填false，否则会抛异常
        View rootView = inflater.inflate(R.layout.fragment_myfans, container,
                false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears mayfansLv; nulling unbinder afterwards is the signal that pending
        // callbacks check.
        unbinder.unbind();
        unbinder = null;
    }
}
