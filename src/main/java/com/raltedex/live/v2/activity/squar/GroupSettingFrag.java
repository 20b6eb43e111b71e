/*
 * Shows the settings screen for one group chat: header text, a grid of at most 14 members, and
 * rows that open editors, toggle pinning or leave the group. Group state lives in the shared
 * app.sGroupInfo object. onActivityCreated fills the screen from it, and the getGroupMain reply
 * then rewrites it and refreshes the views and the adapter. EventBus codes 7000 to 7002 make
 * onEvent re-read single fields of that object, and leaving posts code 7004 with the returned
 * group list before closing the host activity.
 */
package com.raltedex.live.v2.activity.squar;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.bean.group.GroupMainBean;
import com.raltedex.live.bean.group.MyGroupBean;
import com.raltedex.live.common.utils.UIUtil;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.manager.LevelManager;
import com.raltedex.live.v2.activity.anchor.AnchorHomeDlg;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.base.CommonParams;
import com.raltedex.live.v2.retrofit.RxSubscribe;
import com.raltedex.live.v2.retrofit.apies.ApiGroup;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupSettingFrag extends BaseFragment {

    @BindView(R.id.gv_main_user)
    GridView gv_main_user;
    @BindView(R.id.tv_all_member)
    TextView tv_all_member;
    @BindView(R.id.ll_all_user)
    LinearLayout ll_all_user;
    @BindView(R.id.tv_modify_groupname)
    TextView tv_modify_groupname;
    @BindView(R.id.ll_group_notice)
    LinearLayout ll_group_notice;
    @BindView(R.id.ll_modify_groupname)
    LinearLayout ll_modify_groupname;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.tv_modify_username)
    TextView tv_modify_username;
    @BindView(R.id.ll_modify_username)
    LinearLayout ll_modify_username;
    @BindView(R.id.iv_set_top)
    ImageView iv_set_top;
    @BindView(R.id.tv_del_quit)
    TextView tv_del_quit;

    /**
     * Set in onCreateView and nulled in onDestroyView, so the request callback can check it before
     * touching bound views.
     */
    Unbinder unbinder;

    /**
     * Read from the params bundle under "groupId" in onActivityCreated, and every request sends
     * it, so it must be set before doRequest4getGroupMain runs.
     */
    private int mGroupId;
    /**
     * Holds at most the first 14 members of the latest reply, and can be a subList view backed by
     * that reply's list.
     */
    private List<GroupMainBean.UserListBean> mGroupUserBeen;
    private GroupUserAdapter mGroupUserAdapter;

    private int page = 1;
    private int pageSize = 10000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_group_setting, container, false);
        // The returned Unbinder is a GroupSettingFrag_ViewBinding, which fills the @BindView
        // fields and routes clicks to onClick.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the field after unbinding tells doRequest4getGroupMain's callback that the views
        // are gone, and it also keeps unbind from running a second time, which would throw.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("群聊设置");
        gv_main_user.setVisibility(View.VISIBLE);
        mGroupId = getParams().getInt("groupId");

        // The adapter is attached before the request starts so the reply callback can hand it
        // data. Until then it has no list.
        mGroupUserAdapter = new GroupUserAdapter();
        gv_main_user.setAdapter(mGroupUserAdapter);
        doRequest4getGroupMain();
        gv_main_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same truncated list the adapter holds, so a click on the
                // third cell opens the dialog for the uid of mGroupUserBeen.get(2).
                GroupMainBean.UserListBean data = (GroupMainBean.UserListBean) mGroupUserAdapter.getItem(i);
                AnchorHomeDlg dlg = new AnchorHomeDlg(getActivity(), data.uid, 0);
                dlg.show(getActivity());
            }
        });
        // Fills the header from whatever app.sGroupInfo holds at this point, and the request
        // callback calls initData again with the server values.
        initData();
    }


    /**
     * Copies app.sGroupInfo into the header views, using fallback text where a value is missing.
     * For example, memberCount 25 appends "(25)" to the label, while 0 leaves the bare label. The
     * username row prefers the group nickname, then the account nickname, and keeps its current
     * text if both are null. The views must be bound.
     */
    public void initData() {

        if (app.sGroupInfo.memberCount == 0) {
            tv_all_member.setText("全部成员");
        } else {
            tv_all_member.setText("全部成员(" + app.sGroupInfo.memberCount + ")");
        }

        if (app.sGroupInfo.groupName == null) {
            tv_modify_groupname.setText("群聊名称");
        } else {
            tv_modify_groupname.setText(app.sGroupInfo.groupName);
        }

        if (app.sGroupInfo.notice == null) {
            tv_notice.setText("暂未有公告");
        } else {
            tv_notice.setText(app.sGroupInfo.notice);
        }

        if (app.sGroupInfo.nickname == null) {
            if (app.me.nickname != null) {
                tv_modify_username.setText(app.me.nickname);
            }
        } else {
            tv_modify_username.setText(app.sGroupInfo.nickname);
        }

        iv_set_top.setSelected(app.sGroupInfo.top);
    }

    private void doRequest4getGroupMain() {
        ApiGroup.getGroupMain(mGroupId, new RxSubscribe<GroupMainBean>() {
            @Override
            protected void _onNext(GroupMainBean data) {
                // Writes the reply into the shared group state before the refresh, so initData and
                // later onEvent calls read the new values. The nickname and top flag keep their
                // old values.
                app.sGroupInfo.groupId = mGroupId;
                app.sGroupInfo.groupName = data.name;
                app.sGroupInfo.memberCount = data.memberCount;
                app.sGroupInfo.notice = data.notice;
                // Skips the header refresh when the reply arrives after onDestroyView.
                if (unbinder != null) {
                    initData();
                }
                List<GroupMainBean.UserListBean> list = data.userList;
                // The grid shows at most 14 cells. A list of 20 keeps indices 0 to 13, and a list
                // of 9 is used whole.
                if (list.size() > 14) {
                    mGroupUserBeen = list.subList(0, 14);
                } else {
                    mGroupUserBeen = list;
                }
                mGroupUserAdapter.setData(mGroupUserBeen);
                mGroupUserAdapter.notifyDataSetChanged();
            }

            @Override
            protected void _onError(String error) {
                showToast(error);
            }
        });
    }

    /**
     * Sends a setting change of the given type, and only type 1 has a success action here: it
     * flips app.sGroupInfo.top and mirrors it on iv_set_top. The flag changes only after the
     * server accepts, so a failed request leaves the icon unchanged and shows the error.
     */
    private void doRequest4setUp(final int type) {
        ApiGroup.setUp(mGroupId, type, new RxSubscribe<Object>() {
            @Override
            protected void _onNext(Object data) {
                if (1 == type) {

                    app.sGroupInfo.top = !app.sGroupInfo.top;
                    iv_set_top.setSelected(app.sGroupInfo.top);
                }
            }

            @Override
            protected void _onError(String error) {
                showToast(error);
            }
        });
    }

    private void doRequest4leaveGroup() {
        ApiGroup.leaveGroup(mGroupId, new RxSubscribe<List<MyGroupBean>>() {
            @Override
            protected void _onNext(List<MyGroupBean> data) {
                // The list returned by leaveGroup is posted under key "data" with code 7004,
                // before the host activity finishes.
                CommonParams params = new CommonParams();
                params.add("data", data);
                EventBus.getDefault().post(new EventMessenger(7004, params));
                getActivity().finish();
            }

            @Override
            protected void _onError(String error) {
                showToast(error);
            }
        });
    }

    @OnClick({R.id.ll_all_user, R.id.ll_modify_groupname, R.id.ll_group_notice, R.id.ll_modify_username,
            R.id.iv_set_top, R.id.tv_del_quit})
    public void onClick(View view) {
        // Each row either opens another screen, toggles pinning through doRequest4setUp(1), or
        // asks for confirmation before leaving.
        switch (view.getId()) {
            case R.id.ll_all_user:
                startActivity(GroupAllUserFrag.class);
                break;
            case R.id.ll_modify_groupname:
                startActivity(ModifyGroupNameFragment.class);
                break;
            case R.id.ll_group_notice:
                startActivity(ModifyGroupNoticeFragment.class);
                break;
            case R.id.ll_modify_username:
                startActivity(ModifyGroupUserNameFragment.class);
                break;
            case R.id.iv_set_top:
                doRequest4setUp(1);
                break;
            case R.id.tv_del_quit:
                exitGroupConfirm();
                break;
        }
    }

    private void exitGroupConfirm() {
        // Lists the R.array.defaultButton strings as dialog items. Choosing the first item (which
        // 0) starts the leave request, and any other item only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle("确定要退出该群吗?")
                .setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_alert_dialog, R.id.text,
                                getResources().getStringArray(R.array.defaultButton)),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    doRequest4leaveGroup();
                                }
                                dialog.dismiss();
                            }
                        })
                .create().show();
    }

    /**
     * Runs on the main thread. Each handled code copies one field of app.sGroupInfo into its view,
     * and all other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessenger messenger) {

        switch (messenger.from) {
            case 7000:
                tv_modify_groupname.setText(app.sGroupInfo.groupName);
                break;
            case 7001:
                tv_notice.setText(app.sGroupInfo.notice);
                break;
            case 7002:
                tv_modify_username.setText(app.sGroupInfo.nickname);
                break;
        }

    }

    /**
     * Feeds the member grid from the list given to setData. Each cell shows the avatar, a role
     * badge for type 0 or 1, and a level mark.
     */
    class GroupUserAdapter extends BaseAdapter {

        private List<GroupMainBean.UserListBean> mData;

        public void setData(List<GroupMainBean.UserListBean> data) {
            this.mData = data;
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : -1;
        }

        @Override
        public Object getItem(int position) {
            return mData != null ? mData.get(position) : -1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled cell brings its holder in the view tag, so view lookup runs once per
            // inflated cell.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_group_main_user, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            GroupMainBean.UserListBean bean = mData.get(position);
            ImageLoader.getInstance().displayImage(bean.avatar, holder.mIcMePortrait, Config.getOptions(R.drawable.ic_menu_default));

            if (bean.type == 0) {   //群主
                holder.mIvGroupRole.setBackgroundResource(R.drawable.bg_group_master);
            } else if (bean.type == 1) { //管理员
                holder.mIvGroupRole.setBackgroundResource(R.drawable.bg_group_manager);
            }

            // Shows the higher of the two levels: anchorLevel 3 with userLevel 7 gives 7.
            int mLevel = bean.anchorLevel >= bean.userLevel ? bean.anchorLevel : bean.userLevel;
            // The convert view is cast to RelativeLayout, so the root of item_group_main_user must
            // be one.
            addSignIcon((RelativeLayout) convertView, "0", mLevel + "");

            return convertView;
        }

        /**
         * Adds a 15dp square image at the bottom-right of mRootView with a 6-pixel bottom margin,
         * showing the corner mark that LevelManager returns for the level. A null mLev counts as
         * level 1, and a non-numeric one makes parseInt throw.
         */
        private void addSignIcon(RelativeLayout mRootView, String mSex, String mLev) {
            ImageView mImage = new ImageView(getActivity());
            int wh = UIUtil.dip2px(getActivity(), 15);
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(wh, wh);
            mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mLayoutParams.bottomMargin = 6;
            mImage.setLayoutParams(mLayoutParams);
            mImage.setImageResource(LevelManager.getInstance().getUserCornerMarkRes(Integer.parseInt(mLev == null ? "1" : mLev)));
            mRootView.addView(mImage);
        }

        /**
         * Holds the two cell views, which ButterKnife.bind fills through
         * GroupSettingFrag$GroupUserAdapter$ViewHolder_ViewBinding.
         */
        final class ViewHolder {
            @BindView(R.id.ic_me_portrait)
            CircleImageView mIcMePortrait;

            @BindView(R.id.iv_group_role)
            ImageView mIvGroupRole;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }
}
