/*
 * Shows a paged, pull-to-refresh list of groups the user can join, and lets them join one by
 * tapping the add icon on its row. onActivityCreated wires up the adapter and the empty view,
 * loads page 1, and registers listeners: refresh reloads page 1, load-more fetches mPage. Every
 * response goes through the callback in doRequest4getJoinGroup, which resets or extends
 * mDataSource and hands that same list to the adapter. Joining a group posts the returned groups
 * on the EventBus and reloads page 1. The unbinder field also marks whether the view still exists,
 * so responses that arrive after onDestroyView are dropped.
 */
package com.raltedex.live.v2.activity.squar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.bean.group.MyGroupBean;
import com.raltedex.live.bean.squar.JoinableGroupBean;
import com.raltedex.live.common.LocalData;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.v2.app.Config;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.base.CommonParams;
import com.raltedex.live.v2.retrofit.RxSubscribe;
import com.raltedex.live.v2.retrofit.apies.ApiGroup;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JoinableGroupFrag extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.lv_joinable_group)
    ListViewFinal lv_joinable_group;
    @BindView(R.id.ptr_layout)
    PtrClassicFrameLayout ptr_layout;
    @BindView(R.id.fl_empty_view)
    FrameLayout fl_empty_view;
    @BindView(R.id.tv_empty_message)
    TextView tv_empty_message;

    private static final String TAG = "JoinableGroupFrag";
    /**
     * Next page for load-more to request. It starts at 1, and after each successful response it
     * becomes the loaded page plus one, e.g. loading page 3 sets it to 4.
     */
    private int mPage = 1;
    /**
     * After setData the adapter holds this same list object, so clearing or appending here changes
     * what the adapter shows.
     */
    private List<JoinableGroupBean> mDataSource;
    private JoinableGroupAdapter mJoinableGroupAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("可加入的群");
        NSLog.e(TAG,"JoinableGroupFrag{}...initView()-->" + "LocalData.getInstance().getEntryInfo().source = " + LocalData.getInstance().getEntryInfo().source);

        mDataSource = new ArrayList<>();
        mJoinableGroupAdapter = new JoinableGroupAdapter();
        lv_joinable_group.setAdapter(mJoinableGroupAdapter);
        // The empty view also shows before the first response, because getCount returns 0 while
        // the adapter has no list.
        lv_joinable_group.setEmptyView(fl_empty_view);
        // The message is picked once, from the current user's follow count, and later refreshes do
        // not change it.
        if (app.me.follows == 0){
            tv_empty_message.setText("您暂未关注主播");
        }else {
            tv_empty_message.setText("暂无可加入的群");
        }

        doRequest4getJoinGroup(1);
        setSwipeRefreshInfo();
    }

    /**
     * 设置下拉刷新与加载更多
     */
    private void setSwipeRefreshInfo() {
        ptr_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                doRequest4getJoinGroup(1);
            }
        });
        ptr_layout.setLastUpdateTimeRelateObject(this);
        lv_joinable_group.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                doRequest4getJoinGroup(mPage);
            }
        });
    }

    /**
     * 请求可加入的所有群
     * @param page
     */
    private void doRequest4getJoinGroup(final int page){
        ApiGroup.getJoinGroup(page, Config.pageSize, new RxSubscribe<List<JoinableGroupBean>>(getActivity()) {

            @Override
            protected void _onNext(List<JoinableGroupBean> joinableGroupBeanList) {
                // A null unbinder means onDestroyView has run and the bound views are null, so the
                // response is ignored.
                if (unbinder == null) return;
                // Page 1 (first load, pull refresh, reload after joining) replaces the list; any
                // other page appends to it.
                if (page == 1){
                    mDataSource.clear();
                }
                mPage = page + 1;
                mDataSource.addAll(joinableGroupBeanList);
                mJoinableGroupAdapter.setData(mDataSource);
                mJoinableGroupAdapter.notifyDataSetChanged();
                // A short page means the end of the list. With a page size of 20, 7 results turn
                // load-more off. A full page keeps it on, so an empty page after that is what
                // turns it off.
                if (joinableGroupBeanList.size() < Config.pageSize) {
                    lv_joinable_group.setHasLoadMore(false);
                } else {
                    lv_joinable_group.setHasLoadMore(true);
                }
                // Page 1 requests come from pull refresh or from the direct reloads, so they end
                // the refresh indicator; other pages end the load-more footer.
                if (page == 1){
                    ptr_layout.onRefreshComplete();
                }else {
                    lv_joinable_group.onLoadMoreComplete();
                }
            }

            @Override
            protected void _onError(String error) {
                // On failure mPage and the list stay as they were, so the next load-more asks for
                // the same page again.
                showToast(error);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.frag_joinable_group, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the four view fields. Clearing unbinder afterwards is what the response
        // callback checks.
        unbinder.unbind();
        this.unbinder = null;
    }

    /**
     * Adapter that renders each group as a row with an avatar, a name, a member count and an add
     * icon that joins the group.
     */
    class JoinableGroupAdapter extends BaseAdapter {

        private List<JoinableGroupBean> joinableGroupBeens;

        public void setData(List<JoinableGroupBean> joinableGroupBeen) {
            this.joinableGroupBeens = joinableGroupBeen;
        }

        @Override
        public int getCount() {

            // The list stays null until the first successful response calls setData, so the count
            // is 0 until then.
            return joinableGroupBeens != null ? joinableGroupBeens.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return joinableGroupBeens.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new row gets its holder stored as the tag, and a reused row
            // gets its holder back from the tag instead of looking up its views again.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_joinable_group, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final JoinableGroupBean itemInfo = joinableGroupBeens.get(position);

            ImageLoader.getInstance().displayImage(itemInfo.avatar, viewHolder.mIcMePortrait, com.raltedex.live.app.Config.getOptions(R.drawable.ic_menu_default));
            viewHolder.mTvGroupName.setText(itemInfo.name);
            /**
             * 设置群成员人数
             */
            viewHolder.mTvNumberCnt.setText(itemInfo.memberCount+"人");
            // The listener is replaced on every bind, so a recycled row joins the group of the
            // item it shows now, not one it showed earlier.
            viewHolder.mIvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRequest4addGroup(v, itemInfo.groupId);
                }
            });
            return convertView;
        }

        /**
         * 添加加入群聊
         *
         * @param view
         * @param groupId
         */
        private void doRequest4addGroup(View view, int groupId) {
            ApiGroup.addGroup(groupId, new RxSubscribe<List<MyGroupBean>>(){

                @Override
                protected void _onNext(List<MyGroupBean> myGroupBeen) {
                    CommonParams params = new CommonParams();
                    params.add("data", myGroupBeen);
                    // Event code 7006 carries the group list returned by the join under the key
                    // "data". Reloading page 1 afterwards drops the joined group from this list,
                    // provided the server no longer returns it.
                    EventBus.getDefault().post(new EventMessenger(7006, params));
                    //请求更新-可让加入群-列表
                    doRequest4getJoinGroup(1);
                }

                @Override
                protected void _onError(String error) {
                    showToast(error);
                }
            });
        }

        final class ViewHolder {

            @BindView(R.id.ic_me_portrait)
            CircleImageView mIcMePortrait;
            @BindView(R.id.tv_group_name)
            TextView mTvGroupName;
            @BindView(R.id.tv_number_cnt)
            TextView mTvNumberCnt;
            @BindView(R.id.iv_add)
            ImageView mIvAdd;

            /**
             * Fills the four annotated view fields through the generated ViewHolder binding.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

    }

}
