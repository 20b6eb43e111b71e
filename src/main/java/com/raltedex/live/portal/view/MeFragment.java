/*
 * Shows the signed-in user's profile screen: the avatar, a nickname with a gender icon, the ID and
 * the anchor level, all read from the shared app.me record, plus tap targets that open other
 * screens. When the activity is created, the views are filled at once. If app.me.uid is still 0,
 * it first restores the token saved in LocalStorage and reloads the user. fillData redraws the
 * header through refresh, then starts three background requests that update app.me, app.wealth and
 * the signature. EventBus messages update the unread-message icon, the nickname and the avatar.
 * The invite flow caches share text on the app object before showing a copy-or-share dialog.
 */
package com.raltedex.live.portal.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.common.LocalData;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TShare;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.data.TWealth;
import com.raltedex.live.reload.ReloadFragment;
import com.raltedex.live.v2.activity.anchor.ChatListFragment;
import com.raltedex.live.v2.app.LocalStorage;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.utils.NetworkUtil;
import com.raltedex.live.v2.dal.User;
import com.raltedex.live.v2.event.MessageCountEvent;
import com.raltedex.live.v2.user.setting.Setting;
import com.raltedex.live.withdraw.WithdrawFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment {

    private static final String TAG = "MeFragment";

    @BindView(R.id.validate_status)
    TextView validate_status;

    @BindView(R.id.validate_name)
    LinearLayout validate_name;

    @BindView(R.id.anchor_avatar)
    CircleImageView anchorAvatar;

    @BindView(R.id.anchor_nickname)
    TextView anchorNickname;

    @BindView(R.id.anchor_level)
    TextView anchorLevel;

    @BindView(R.id.anchor_id)
    TextView anchorId;

    public MeFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("个人中心");
        setHasOptionsMenu(true);
        setDisplayHomeAsUpEnabled(false);
        NSLog.w(TAG,
                "====== MeFragment{}... initView() ======");
        // A uid of 0 means app.me has not been loaded. This branch must load it before any view is
        // filled, because fillData and refresh read app.me fields directly.
        if (app.me.uid == 0) {//用户信息未加载
            showProgress("加载数据中，请稍等...");
            /**
             * 1. 读取本地token
             * 2. token存在，重新请求用户信息并填充
             */
            String localToken = LocalStorage.getItem("token");
            NSLog.w(this,"token = "+localToken);
            // Without a saved token there is nothing to reload with, so the progress is dismissed
            // and the header stays unfilled.
            if(!TextUtils.isEmpty(localToken)) {
                app.me.token = localToken;
                User.getUserInfo(new User.UserInfoCallBack() {
                    @Override
                    public void onResponse(TUser userInfo) {
                        NSLog.w(TAG,
                                "MeFragment 重新获取 userInfo ：onResponse...userInfo = " + userInfo);
                        dismissProgress();
                        if (userInfo!=null) {
                            // This replaces the whole shared record, so every other reader of
                            // app.me sees the reloaded user from now on.
                            app.me = userInfo;
                            // The callback can arrive after onDestroyView has set unbinder to
                            // null. The bound views are gone then, so filling is skipped while
                            // app.me is still updated.
                            if (unbinder != null) {
                                fillData();
                            }
                        }else {
                            NSLog.e(TAG,
                                    "userInfo = " + userInfo);
                        }
                    }
                });
            } else {
                dismissProgress();
            }
        } else {
            fillData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, after onActivityCreated on the first pass, so the action bar
        // configured there stays hidden while this screen is showing.
        getSupportActivity().hideActionBar();
    }

    /**
     * A positive count selects the message icon and zero clears it: a count of 3 shows it
     * selected, 0 unselected. It is delivered on the main thread because it changes a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageCountEvent event) {
        userMessage.setSelected(event.getCount() > 0);
    }

    /**
     * Requires app.me to be loaded and the views to be bound. It sets the gender icon, the ID and,
     * when there is no avatar, the default image. refresh then draws the rest before the three
     * requests start.
     */
    public void fillData() {
        NSLog.e(TAG,"====== MeFragment{}... fillData() ======"+" app.me.uid ="+app.me.uid);

        // The icon goes in the end slot of the nickname text (the arguments are start, top, end,
        // bottom): true selects the man icon and false the woman icon.
        if (app.me.sex) {
            anchorNickname.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    0, R.drawable.ic_menu_man_big, 0);
        } else {
            anchorNickname.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    0, R.drawable.ic_menu_woman_big, 0);
        }
        anchorId.setText("ID:" + app.me.uid);
        // With a null avatar the default is set here at once. refresh then passes the same null
        // URI to ImageLoader with ic_menu_default in its options.
        if (app.me.avatar == null) {
            anchorAvatar.setImageResource(R.drawable.ic_menu_default);
        }
        refresh();
        requestUserInfo();
        requestWealth();
        doRequest4UserInfoInRoom();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessenger msg) {
        // A from value of 1 is what ModifyNicknameFragment posts after it stores the new nickname
        // in app.me. A value of 0 reloads the avatar from LocalData's URI rather than from
        // app.me.avatar.
        if (msg.from == 1) {//编辑nickname
            anchorNickname.setText(app.me.nickname);
        } else if (msg.from == 0) {//编辑头像
            ImageLoader.getInstance().displayImage(LocalData.getInstance().getAvatarUri(), anchorAvatar, Config.getOptions(R.drawable.ic_menu_default));
        }

    }

    /**
     * Does nothing while no user is loaded. On a non-null answer with the views still bound, it
     * redraws the header; refresh reads app.me, not the returned userInfo.
     */
    public void requestUserInfo() {
        if (app.me.uid==0){
            return;
        }
        User.getUserInfo(new User.UserInfoCallBack() {
            @Override
            public void onResponse(TUser userInfo) {
                if (userInfo!=null && unbinder != null) {
                    refresh();
                }
            }
        });
    }

    @BindView(R.id.user_message)
    ImageView userMessage;
    /**
     * Set in onCreateView and nulled in onDestroyView. The async callbacks test it for null to
     * learn whether the bound views still exist.
     */
    Unbinder unbinder;

    /**
     * Stores the wealth total on the shared app.wealth for other screens. On failure app.wealth
     * keeps its previous value.
     */
    private void requestWealth() {
        // observeOn moves the result handling onto the main thread, where the other app-wide
        // fields are also written.
        RequestUtil.getInstance().getRetrofit().create(com.raltedex.live.http.rest.User.class).wealthTotal().
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TWealth>() {
                    @Override
                    public void accept(TWealth tWealth) throws Exception {
                        app.wealth=tWealth;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * 从房间信息拿数据填充
     */
    private void doRequest4UserInfoInRoom() {
        // Requests the user data with 0 and the current network type name, and copies only the
        // signature from the answer into app.me.
        RequestUtil.getInstance().getRetrofit().create(com.raltedex.live.http.rest.User.class).userdata(0,NetworkUtil.getNetworkTypeName(getActivity()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TUser>() {
                    @Override
                    public void accept(TUser user) throws Exception {
                        app.me.signature=user.signature;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a Umeng analytics event named after this screen each time it resumes.
        MobclickAgent.onEvent(getActivity(),
                "MeFragment");
    }

    /**
     * Redraws the avatar, nickname, ID and anchor level from app.me, with the level text built by
     * Config.getAnchorLevel. It is called both from fillData and after a fresh user reload.
     */
    public void refresh() {
        ImageLoader.getInstance().displayImage(app.me.avatar, anchorAvatar,
                Config.getOptions(R.drawable.ic_menu_default));
        anchorNickname.setText(app.me.nickname);
        anchorId.setText("ID:" + app.me.uid);
        anchorLevel.setText(Config.getAnchorLevel(getActivity(),app.me.anchorLevel));
    }

    @OnClick({R.id.validate_name, R.id.user_message,
            R.id.balance_in, R.id.invite_friend,R.id.ll_me_setting,R.id.tv_wealth_day,
            R.id.ll_me_level, R.id.user_edit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.validate_name:
                startWebActivity(getApp().getChatServer().getApproveUrl());
                break;
            case R.id.user_message:
                // Clearing the selection hides the unread marker before the chat list opens. Only
                // the next MessageCountEvent with a positive count sets it again.
                userMessage.setSelected(false);
                startActivity(ChatListFragment.class);
                break;
            case R.id.balance_in:
                startActivity(ReloadFragment.class);
                break;
            case R.id.invite_friend:
                inviteFriend();
                break;
            case R.id.ll_me_setting:
                startActivity(Setting.class);
                break;
            case R.id.tv_wealth_day:
                startActivity(WithdrawFragment.class);
                break;
            case R.id.ll_me_level:
                startActivity(RicherLevelFragment.class);
                break;
            case R.id.user_edit:
                startActivity(EditPortalFragment.class);
                break;
            default:
                break;
        }
    }

    /**
     * The share text is cached on the app object. The first call fetches it together with the
     * share rule and the withdrawal settings, and later calls go straight to the dialog.
     */
    public void inviteFriend() {
        String shareBody = getApp().getShareBody();
        if (shareBody == null) {
            RequestUtil.getInstance().getRetrofit().create(com.raltedex.live.http.rest.User.class)
                    .shareInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<TShare>() {
                        @Override
                        public void accept(TShare shareInfo) throws Exception {
                            // The body is the content followed by the URL and the user's uid as
                            // the invite code. For example, content "Join ", url "u" and uid 42
                            // give "Join u  邀请码: 42".
                            getApp().setShareBody(shareInfo.getContent() + shareInfo.getUrl() + "  邀请码: " + app.me.uid);
                            getApp().setShareRule(shareInfo.getRule());
                            getApp().setWithdrawBank(shareInfo.getWithdrawBank());
                            getApp().setWithdrawAmount(shareInfo.getWithdrawAmount());
                            getApp().setShareWithdrawHelp(shareInfo.getShareWithdrawHelp());
                            getApp().setWithdrawSwitch(shareInfo.getWithdrawSwitch());
                            // The dialog is opened only after every field is set, because it reads
                            // the cached share rule and body.
                            showInviteDialog();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onError(throwable);
                        }
                    });
        } else {
            showInviteDialog();
        }
    }

    /**
     * Builds a list dialog with a custom title that shows the share rule. Its items come from the
     * shareButton array, and only positions 0 and 1 act: 0 copies the body to the clipboard, and 1
     * passes the body to the app's share method.
     */
    private void showInviteDialog() {
        View view = View.inflate(getActivity(), R.layout.share_title, null);

        TextView alertTitle = (TextView) view.findViewById(R.id.alertTitle);
        alertTitle.setText("分享邀请码");

        TextView alertMessage = (TextView) view.findViewById(R.id.alertMessage);
        alertMessage.setText(getApp().getShareRule());

        new AlertDialog.Builder(getActivity())
                .setCustomTitle(view)
                .setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_alert_dialog, R.id.text,
                                getResources().getStringArray(R.array.shareButton)),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int which) {

                                switch (which) {
                                    case 0:
                                        ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE))
                                                .setText(getApp().getShareBody());
                                        showToast(getApp().getShareCopy());
                                        break;
                                    case 1:
                                        getApp().share(getActivity(),
                                                getApp().getShareBody());
                                        dismissProgress();
                                        break;
                                    default:
                                        break;
                                }

                                // Every item choice, including positions the switch ignores,
                                // closes the dialog.
                                dialog.dismiss();
                            }
                        }
                ).create().show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by super is replaced by the inflated fragment_me layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(
                R.layout.fragment_me,
                container,
                false
        );
        // Binding fills the @BindView fields and wires the @OnClick targets. A non-null unbinder
        // afterwards signals to the callbacks that the views exist.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the view fields and click listeners. Nulling unbinder then tells pending
        // network callbacks to skip any view work.
        unbinder.unbind();
        unbinder = null;
    }
}
