/*
 * Screen shown when a live session ends. It shows the anchor's avatar, name, ID and level, the
 * session length, a follow button, an ad banner that turns by itself, and an entry point to the
 * invite page. onCreate binds the views, fills them with the current user's data, and then lets
 * the launching intent overwrite them; onNewIntent re-applies a new intent. Banner data comes from
 * the server, and the banner turns between onResume and onPause. Share info is fetched once,
 * stored on the app object, and reused by later invites.
 */
package com.raltedex.live.live.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseActivity;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.common.utils.Util;
import com.raltedex.live.home.adbanner.LiveFinishAdBanner;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TBannerItem;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Main;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.ui.NativeWebFragment;
import com.raltedex.live.v2.activity.anchor.MySharePage;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.base.CommonParams;
import com.raltedex.live.widget.CoinTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveFinishActivity extends BaseActivity {
    private static final String TAG = "LiveFinishActivity";
    /**
     * The anchor to follow. It is set only when the intent's user differs from the current user;
     * otherwise it stays as is and the follow button is hidden.
     */
    int uid;
    @BindView(R.id.anchor_avatar)
    CircleImageView anchorAvatar;
    @BindView(R.id.anchor_nickname)
    TextView anchorNickname;
    @BindView(R.id.anchor_level)
    TextView anchorLevel;
    @BindView(R.id.anchor_id)
    TextView anchorId;
    @BindView(R.id.liveTime)
    TextView liveTime;
    @BindView(R.id.follow_anchor)
    Button followAnchor;
    @BindView(R.id.btnBack)
    Button btnBack;
    @BindView(R.id.live_background)
    ImageView live_background;
    @BindView(R.id.live_finish_convenientBanner)
    ConvenientBanner mConvenientBanner;
    @BindView(R.id.finishi_get_diamond)
    CoinTextView finishiGetDiamond;

    LiveFinishAdBanner mBanner;
    ArrayList<TBannerItem> list;

    private void getIntentData(Intent intent) {
        if (intent != null) {

            // timeslong is in seconds, defaults to 0, and is formatted by Util.seconds2Hour.
            int timeslong = intent.getIntExtra("timeslong", 0);
            liveTime.setText(Util.seconds2Hour(timeslong));
            String str = intent.getStringExtra("userInfo");
            TUser user = JSON.parseObject(str, TUser.class);

            // With no userInfo extra, the ID and level fall back to the current user and the
            // follow button is hidden. Nickname and avatar keep the values set in onCreate.
            if (str != null) {
                anchorNickname.setText(user.nickname);
                ImageLoader.getInstance().displayImage(user.avatar, anchorAvatar, Config.getOptions(R.drawable.default_user_small_pic));
                // On the user's own broadcast there is nothing to follow, so the button is removed
                // from the layout.
                if (app.me.uid == user.uid) {
                    followAnchor.setVisibility(View.GONE);
                } else {
                    uid = user.uid;
                    followAnchor.setVisibility(View.VISIBLE);
                }
                anchorId.setText("ID: " + user.uid);
                anchorLevel.setText(Config.getAnchorLevel(this, user.anchorLevel));
            } else {
                followAnchor.setVisibility(View.GONE);
                anchorId.setText("ID: " + app.me.uid);
                anchorLevel.setText(Config.getAnchorLevel(this, app.me.anchorLevel));
            }
            // Reports a LiveTime analytics event, with the session length in seconds as its
            // numeric value.
            HashMap<String, String> map = new HashMap();
            map.put("times", "198809");
            MobclickAgent.onEventValue(this, "LiveTime", map, timeslong);
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentData(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fullScreen();
        setContentView(R.layout.activity_live_finish);

        hideActionBar();
        ButterKnife.bind(this);
        // These defaults come from the current user. They are applied after bind and before
        // getIntentData, so intent data wins wherever it is present.
        if (!TextUtils.isEmpty(app.me.nickname)) {
            anchorNickname.setText(app.me.nickname);
        }
        ImageLoader.getInstance().displayImage(app.me.avatar, anchorAvatar, Config.getOptions(R.drawable.ic_menu_default));
        /**读取终端用户（主播）图片*/
        ImageLoader.getInstance().displayImage(app.me.cover, live_background, Config.getOptions(R.drawable.default_512));
        getIntentData(getIntent());

        mBanner = new LiveFinishAdBanner(this, mConvenientBanner);
        // The click handler is registered before getBannerData runs, so items are clickable as
        // soon as they load.
        mBanner.setBannerClickListener(res -> {
            // Any jump URL that contains "sharepage" opens the invite flow instead of being
            // navigated to.
            if (res.getJumpUrl().contains("sharepage")) {
                inviteFriend();
                return;
            }

            // jumpType "0" opens jumpUrl in the web page. Any other jumpType hands jumpUrl to the
            // system to view.
            if ("0".equals(res.getJumpType())) {
                CommonParams mParams = new CommonParams();
                mParams.add("url", res.getJumpUrl());
                startActivity(NativeWebFragment.class, mParams);

            } else {
                final Uri uri = Uri.parse(res.getJumpUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // A URL that no installed app can handle is logged and ignored instead of
                    // crashing the screen.
                    NSLog.w(TAG, "No activity to view url = " + res.getJumpUrl());
                }
            }
        });
        getBannerData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mConvenientBanner != null) {
            // Turns the banner every 5000 ms while the screen is visible. onPause stops it again,
            // so the banner does not animate in the background.
            mConvenientBanner.startTurning(5000);
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mConvenientBanner != null) {
            mConvenientBanner.stopTurning();
        }

    }


    @OnClick({R.id.follow_anchor, R.id.btnBack, R.id.finishi_get_diamond})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finishi_get_diamond:
                inviteFriend();
                break;
            case R.id.btnBack:
                finish();
                break;
            case R.id.follow_anchor:
                // Sends a follow request with "on" and the uid stored by getIntentData. The result
                // is handled on the main thread: a toast on success, onError on failure.
                RequestUtil.getInstance().getRetrofit().create(User.class)
                        .follows("on", uid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ball -> {
                            showToast("关注成功");
                        }, e -> onError(e));

                break;
        }
    }

    private void getBannerData() {
        // Requests banners with argument 6. A null, listless or empty response leaves the banner
        // as it was.
        RequestUtil.getInstance().getRetrofit().create(Main.class)
                .banners(6)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res == null || res.getList() == null || res.getList().size() == 0) {

                    } else {
                        list = res.getList();
                        int img = res.getList().size();
                        if (img > 0) {
                            mBanner.refresh(res.getList());
                            // With more than one item, turning starts here only if the field is
                            // null; otherwise onResume has already started it. With exactly one
                            // item, turning is stopped so a single image does not cycle.
                            if (img > 1) {
                                if (mConvenientBanner == null) {
                                    mConvenientBanner = mBanner.getConvenientBanner();
                                    mConvenientBanner.startTurning(5000);
                                }
                            } else {
                                if (mConvenientBanner != null) {
                                    mConvenientBanner.stopTurning();
                                    mConvenientBanner = mBanner.getConvenientBanner();
                                }

                            }

                        }
                    }
                }, e -> onError(e));
    }

    public void inviteFriend() {
        // Share info is fetched only while the app has no share body. The response fills the app's
        // share and withdraw fields before the page opens, and later calls go straight to
        // MySharePage.
        if (getApp().getShareBody() == null) {
            RequestUtil.getInstance().getRetrofit().create(User.class)
                    .shareInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> {
                        // The body is the content, then the URL, then "  邀请码: " and the current
                        // user's uid, e.g. content "Hi", url "u", uid 7 gives "Hiu  邀请码: 7".
                        getApp().setShareBody(res.getContent() + res.getUrl() + "  邀请码: " + app.me.uid);
                        getApp().setShareRule(res.getRule());
                        getApp().setWithdrawBank(res.getWithdrawBank());
                        getApp().setWithdrawAmount(res.getWithdrawAmount());
                        getApp().setShareWithdrawHelp(res.getShareWithdrawHelp());
                        getApp().setWithdrawSwitch(res.getWithdrawSwitch());
                        startActivity(MySharePage.class);
                    }, e -> onError(e));
        } else {
            startActivity(MySharePage.class);
        }
    }
}
