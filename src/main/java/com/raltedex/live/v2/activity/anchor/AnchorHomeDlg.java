/*
 * A popup that shows a user's profile card and the actions on it. show runs the base show and then
 * initView, which fills in placeholders and asks the Room service for the profile of userid and
 * anchorId. On the main thread the reply is stored in info and rendered by initData, which then
 * starts a second request that loads userInfo for the manage dialog. The click handlers read info,
 * so most of them return early while it is null or has no positive uid. Following is toggled
 * through the User service, and the new state is reported to an optional Handler as message 1 or
 * 0.
 */
package com.raltedex.live.v2.activity.anchor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.common.utils.AuthManageViewUtil;
import com.raltedex.live.eventbus.AtSomeBody;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Room;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.live.view.LiveWatchActivity;
import com.raltedex.live.v2.common.base.BasePopWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AnchorHomeDlg extends BasePopWindow {
    /**
     * When this equals "1", the loaded profile is marked as followed whatever the server returned.
     * A null or empty value leaves the server flag as it is.
     */
    private String isFans;
    /**
     * Only the constructor that takes a Handler sets this. onAttention skips notifying it when it
     * is null.
     */
    private Handler handler;
    @OnClick(R.id.btn_call_return)
    public void close(View view) {
        super.close();
    }

    @BindView(R.id.btn_call_return)
    LinearLayout btn_call_return;
    @BindView(R.id.ic_me_portrait)
    CircleImageView ic_me_portrait;
    @BindView(R.id.demand_ic_anchor_attest)
    ImageView demand_ic_anchor_attest;
    @BindView(R.id.ic_menu_man_big)
    ImageView ic_menu_man_big;

    @BindView(R.id.ic_achor_level_1)
    TextView ic_achor_level_1;
    @BindView(R.id.ic_user_level_1)
    TextView ic_user_level_1;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_user_id)
    TextView tv_user_id;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_me_diamond)
    TextView tv_me_diamond;
    @BindView(R.id.tv_me_attention)
    TextView tv_me_attention;
    @BindView(R.id.tv_me_fans)
    TextView tv_me_fans;
    @BindView(R.id.tv_homepage)
    TextView tv_homepage;
    @BindView(R.id.tv_attention)
    TextView tv_attention;
    @BindView(R.id.tv_chat)
    TextView tv_chat;

    @BindView(R.id.tv_send_diamond)
    TextView tvSendDiamond;
    /**
     * Holds the profile from the first request. It is null until that request succeeds, and it
     * stays null if the request fails.
     */
    public TUser info = null;
    /**
     * Reset to false each time getLayoutId is called.
     */
    boolean isloaded = false;
    /**
     * Filled by getRoomUserInfo, and refreshed after the manage dialog closes with changes. It is
     * null until one of those requests succeeds.
     */
    TUser userInfo = null;

    @Override
    public int getLayoutId() {
        isloaded = false;
        return R.layout.v2_dianbo_anchor_info_pop_widow;
    }

    /**
     * anchorId is assigned only when it is nonzero, so a zero argument leaves the field at 0.
     * initData uses that 0 to decide whether the live status bar is clickable.
     */
    public AnchorHomeDlg(Activity activity, int userid, int anchorId) {
        super(activity);
        this.userid = userid;
        if(anchorId!=0)
            this.anchorId = anchorId;
        info = null;
        handler = null;
    }
    /**
     * Same as the first constructor, but keeps handler so that follow changes are reported back to
     * it.
     */
    public AnchorHomeDlg(Activity activity, int userid, int anchorId,Handler handler) {
        super(activity);
        this.userid = userid;
        if(anchorId!=0)
            this.anchorId = anchorId;
        info = null;
        this.handler = handler;
    }
    /**
     * Same as the first constructor, but records isFans, which is applied when the profile
     * arrives.
     */
    public AnchorHomeDlg(Activity activity, int userid, int anchorId,String isFans) {
        super(activity);
        this.userid = userid;
        this.isFans = isFans;
        if(anchorId!=0)
            this.anchorId = anchorId;
        info = null;
        handler = null;
    }

    @Override
    public void show(Activity activity) {
        super.show(activity);
        // initView writes to the bound view fields, so it runs only after the base show call.
        initView(activity);
    }

    /**
     * Reads info.uid, so info must already be set; initData calls this only after info has
     * arrived. Errors are ignored, which leaves userInfo at its previous value.
     */
    public void getRoomUserInfo() {
        RequestUtil.getInstance().getRetrofit().create(Room.class)
                .userinfoinroom(info.uid, anchorId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TUser>() {
                    @Override
                    public void accept(TUser info) throws Exception {
                        userInfo = info;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    public void initView(Activity a) {
        // Puts default icons and level-1 labels in place before the request returns, so the card
        // is not blank while it loads.
        demand_ic_anchor_attest.setImageResource(R.drawable.demand_ic_anchor_attest);
        ic_menu_man_big.setImageResource(R.drawable.ic_menu_man_big);
        ic_achor_level_1.setText(Config.getAnchorLevel(a, 1));
        ic_user_level_1.setText(Config.getUserLevel(a, 1));
        // observeOn delivers both callbacks on the main thread, and both of them touch views.
        RequestUtil.getInstance().getRetrofit().create(Room.class)
                .userinfoinroom(userid, anchorId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TUser>() {
                    @Override
                    public void accept(TUser info) throws Exception {
                        AnchorHomeDlg.this.info = info;
                        // Only the exact string "1" sets isfan; any other value keeps the server
                        // flag and never clears it.
                        if(isFans!=null&&isFans.length()>0){
                            if(isFans.equals("1")){
                                AnchorHomeDlg.this.info.isfan = true;
                            }
                        }
                        initData(a);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure info stays null, so the handlers that check it do nothing
                        // when clicked.
                        showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Requires a non-null info; initView's success callback is what calls it.
     */
    public void initData(Activity activity) {
        ImageLoader.getInstance().displayImage(info.avatar, ic_me_portrait, Config.getOptions(R.drawable.default_user_small_pic));
        // A true sex flag selects the man icon and false selects the woman icon.
        if (info.sex) {
            ic_menu_man_big.setImageResource(R.drawable.ic_menu_man_big);
        } else {
            ic_menu_man_big.setImageResource(R.drawable.ic_menu_woman_big);
        }
        tv_nickname.setText(info.nickname);
        ic_achor_level_1.setText(Config.getAnchorLevel(activity, info.anchorLevel));
        ic_user_level_1.setText(Config.getUserLevel(activity, info.userLevel));
        tv_user_id.setText("ID:" + info.uid);
        // A null signature is replaced with an empty string on info itself, so later readers of
        // info also see the empty string.
        if (info.signature == null)
            info.signature = "";
        tv_sign.setText(info.signature);
        // Appending "" hands setText a string. A bare int argument would select the
        // string-resource overload instead.
        tv_me_diamond.setText(info.creditTotal + "");

        tv_me_attention.setText(info.follows + "");
        tv_me_fans.setText(info.fans + "");
        if (info.isfan) {//关注
            tv_attention.setText("已关注");
        } else {
            tv_attention.setText("关注");
        }
        // A live profile always shows the bar, but the bar is clickable only when anchorId is 0.
        // For example, with anchorId 5 and status true the bar is visible but disabled. When
        // status is false the bar is hidden.
        if (info.status) {//直播
            reStatusBar.setVisibility(View.VISIBLE);
            if (anchorId == 0) {
                reStatusBar.setEnabled(true);
            } else {
                reStatusBar.setEnabled(false);
            }
        } else {//不直播
            reStatusBar.setVisibility(View.GONE);
            reStatusBar.setEnabled(false);
        }
        // The second request starts only here, because getRoomUserInfo reads info.uid.
        getRoomUserInfo();
        tvSendDiamond.setText(String.valueOf(info.getSents()));
    }

    @OnClick(R.id.tv_homepage)
    public void onEnterHomePage(View view) {
        try {
            if (info == null || info.uid <= 0)
                return;
            // The target page receives its arguments as one JSON string. For example, uid 12 and
            // anchorId 0 produce an object carrying userid 12 and anchorId 0. Any exception from
            // building it or starting the page is printed, and the popup then stays open.
            JSONObject json = new JSONObject();
            json.put("userid", info.uid);
            json.put("anchorId", anchorId);
            startActivity(MyAnchorHomePage.class, json.toString());
            close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.tv_manager)
    public void onManager(View view) {
        if (info != null && info.uid > 0) {
            // Opens the manage dialog with userInfo, which is null if getRoomUserInfo has not
            // succeeded yet.
            new AuthManageViewUtil(mContext, userInfo, anchorId)
                    .setCloseCallBack(new AuthManageViewUtil.CloseCallBack() {
                        @Override
                        public void onClose(boolean isDataUpdate) {
                            // userInfo is reloaded only when the dialog reports a change. The
                            // reply replaces the old value, and errors are ignored.
                            if (isDataUpdate) {
                                RequestUtil.getInstance().getRetrofit().create(Room.class)
                                        .userinfoinroom(userInfo.getUid(), anchorId)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<TUser>() {
                                            @Override
                                            public void accept(TUser info) throws Exception {
                                                userInfo = info;

                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {

                                            }
                                        });


                            }
                        }
                    }).showAuthManageDialog();

        }
    }

    @OnClick(R.id.tv_attention)
    public void onAttention(View view) {
        if (info != null && info.uid > 0) {
            // The action is chosen from the current state: a followed profile sends "off", and an
            // unfollowed one sends "on".
            String method = info.isfan ? "off" : "on";
            RequestUtil.getInstance().getRetrofit().create(User.class).follows(method, info.uid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String result) throws Exception {
                            Log.i("test", "API_USER_FOLLOWS:" + result);
                            // The local flag flips only after the server replies. On error it
                            // stays unchanged and the error message is shown as a toast instead.
                            info.isfan = !info.isfan;
                            // unbind sets tv_attention to null, so a reply that arrives after
                            // unbinding updates only the flag. It skips the label, the toast and
                            // the handler message.
                            if (tv_attention != null) {
                                if (info.isfan) {
                                    tv_attention.setText("已关注");
                                    showToast("关注成功");
                                    // A what value of 1 tells the handler the profile is now
                                    // followed; the other branch sends 0.
                                    if(handler!=null)
                                    handler.sendEmptyMessage(1);
                                } else {
                                    tv_attention.setText("+关注");
                                    showToast("已取消关注");
                                    if(handler!=null)
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showToast(throwable.getMessage());
                        }
                    });
        }
    }

    @OnClick(R.id.tv_chat)
    public void onChatList(View view) {
        if (info != null && info.uid > 0) {
            // Posts an AtSomeBody event carrying the nickname on the default EventBus, then closes
            // the popup.
            EventBus.getDefault().post(new AtSomeBody(info.nickname));
            close();
        }
    }

    @BindView(R.id.re_status_bar)
    TextView reStatusBar;

    @OnClick(R.id.re_status_bar)
    public void onViewClicked() {
        if (info == null) return;
        Intent intent = new Intent(mContext, LiveWatchActivity.class);
        intent.putExtra("userInfo", JSON.toJSONString(info));
        intent.putExtra("cover", info.cover);
        intent.putExtra("userCount", 0);
        mContext.startActivity(intent);
    }

    private AnimationDrawable livingAnim;
    public int userid;
    /**
     * Stays 0 unless a constructor receives a nonzero value.
     */
    int anchorId;
    private String mBlackStatusString;

    /**
     * A callback that takes a string token; it is registered through setOnItemClickListener.
     */
    public interface ItemClickListener {
        void onItemClick(String accessToken);
    }

    public ItemClickListener mListener;

    public void setOnItemClickListener(ItemClickListener mListener) {
        this.mListener = mListener;
    }
}
