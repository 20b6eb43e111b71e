/*
 * Shows a user's profile page in relation to an anchor. It reads userid and anchorId from the
 * JSON_DATA argument, requests the user's in-room info from the Room service, and fills the
 * header, counts, levels and buttons from the returned TUser. Every click branch shares the info
 * field, and follow, manage and the diamond button do nothing while it is null. Follow toggles the
 * state on the server and then flips info.isfan locally. The manage dialog, the rank list and the
 * live watch screen are started from here with info, anchorId or userid.
 */
package com.raltedex.live.v2.activity.anchor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.common.utils.AuthManageViewUtil;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Room;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.live.view.LiveWatchActivity;
import com.raltedex.live.rank.MainRankByIdFragment;
import com.raltedex.live.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class MyAnchorHomePage extends BaseFragment {
    @BindView(R.id.personal_back)
    ImageView personalBack;
    @BindView(R.id.tv_fans_count)
    TextView tvFansCount;
    @BindView(R.id.tv_focus_count)
    TextView tvFocusCount;
    @BindView(R.id.ll_my_focus)
    LinearLayout llMyFocus;
    @BindView(R.id.ll_my_fans)
    LinearLayout llMyFans;
    @BindView(R.id.li_watchList)
    LinearLayout liWatchList;
    @BindView(R.id.personal_page_focus)
    FrameLayout personalPageFocus;
    @BindView(R.id.personal_user_cover)
    ImageView personalUserCover;
    @BindView(R.id.personal_user_avatar)
    CircleImageView personalUserAvatar;
    @BindView(R.id.personal_user_sex)
    ImageView personalUserSex;
    @BindView(R.id.personal_user_vip)
    ImageView personalUserVip;
    @BindView(R.id.personal_head_title)
    TextView personalHeadTitle;
    @BindView(R.id.areaAvatar)
    LinearLayout areaAvatar;
    @BindView(R.id.personal_user_nickname)
    TextView personalUserNickname;
    @BindView(R.id.personal_anchor_level)
    TextView personalAnchorLevel;
    @BindView(R.id.personal_user_level)
    TextView personalUserLevel;
    @BindView(R.id.personal_user_id)
    TextView personalUserId;
    @BindView(R.id.manager_my_view_personal_page)
    TextView managerMyViewPersonalPage;
    @BindView(R.id.follow_my_view_personal_page)
    TextView followMyViewPersonalPage;
    @BindView(R.id.personal_user_sign)
    TextView personalUserSign;
    @BindView(R.id.my_person_get_diamond)
    Button personGetDiamond;
    Unbinder unbinder;
    @BindView(R.id.id_my_view_personal_page)
    TextView idMyViewPersonalPage;
    @BindView(R.id.age_my_view_personal_page)
    TextView ageMyViewPersonalPage;
    /**
     * Latest user data from the server. It is null until the first request succeeds and is later
     * changed in place by the follow toggle.
     */
    TUser info;
    /**
     * Both ids stay 0 if the argument JSON is missing or lacks a key, and in that case initData is
     * never called.
     */
    int userid = 0;
    int anchorId = 0;
    /**
     * Kept so onDestroyView can stop a pending request before it calls setData on unbound views.
     */
    Disposable userInfoDisposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.my_view_personal_page,container,false);
        unbinder = ButterKnife.bind(this, v);
        personalHeadTitle.setText("");
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideActionBar();
        // Any failure here, such as missing arguments, bad JSON or a missing key, is only logged.
        // The page is then left without data and without a progress dialog, because showProgress
        // runs inside initData.
        try {
            String json = getArguments().getString("JSON_DATA");
            // For example, JSON_DATA {"userid":12,"anchorId":34} gives userid 12 and anchorId 34.
            // A value that can't be read as an int throws and skips the load.
            JSONObject jsonObject = new JSONObject(json);
            userid = jsonObject.getInt("userid");
            anchorId = jsonObject.getInt("anchorId");
            this.initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the arguments failed to parse, because initData then never ran.
        if (userInfoDisposable != null) {
            userInfoDisposable.dispose();
        }
        unbinder.unbind();
    }

    public void initData() {
        showProgress("正在加载，请稍候...");
        // Results are observed on the main thread because both callbacks touch views. On success,
        // info is stored before setData reads it, and the progress dialog closes on both paths.
        userInfoDisposable = RequestUtil.getInstance().getRetrofit().create(Room.class).
                userinfoinroom(userid, anchorId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TUser>() {
                    @Override
                    public void accept(TUser t1) throws Exception {
                        info = t1;
                        JSON.toJSONString(t1);
                        setData();
                        dismissProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t1) throws Exception {
                        dismissProgress();
                        showToast(t1.getMessage());
                    }
                });
    }

    /**
     * Copies info into the views. It runs after each successful load and returns at once while
     * info is null.
     */
    public void setData() {
        if (info == null)
            return;
        // The avatar URL fills both the round avatar and the cover image, and the placeholder
        // drawable shows until the image loads or if it fails.
        ImageLoader.getInstance()
                .displayImage(info.avatar, personalUserAvatar, Config.getOptions(R.drawable.default_user_big_pic));
        ImageLoader.getInstance()
                .displayImage(info.avatar, personalUserCover, Config.getOptions(R.drawable.default_user_big_pic));

        // A true sex picks the man icon and a false one the woman icon.
        if (info.sex)
            personalUserSex.setImageResource(R.drawable.ic_menu_man_big);
        else
            personalUserSex.setImageResource(R.drawable.ic_menu_woman_big);
        personalUserNickname.setText(info.nickname);
        personalAnchorLevel.setText(Config.getAnchorLevel(getActivity(), info.anchorLevel));
        personalUserLevel.setText(Config.getUserLevel(getActivity(), info.userLevel));
        personalUserId.setText(String.valueOf(info.uid));
        personalUserSign.setText(info.signature);
        // Concatenating with an empty string turns the counts into text, so setText never receives
        // them as a resource id.
        tvFocusCount.setText("" + info.follows);
        tvFansCount.setText("" + info.fans);
        // status decides whether the diamond button shows. Hiding it also disables it, so its
        // click branch is reachable only when status is true.
        if (info.status) {
            personGetDiamond.setVisibility(View.VISIBLE);
            personGetDiamond.setEnabled(true);
        } else {
            personGetDiamond.setVisibility(View.GONE);
            personGetDiamond.setEnabled(false);
        }
        // The label shows isfan as it was loaded, and the follow click later flips it without
        // reloading the page.
        if (info.isfan)
            followMyViewPersonalPage.setText("已关注");
        else
            followMyViewPersonalPage.setText("关注");

        idMyViewPersonalPage.setText(String.valueOf(info.getUid()));
        ageMyViewPersonalPage.setText(String.valueOf(info.getAge()));

    }

    @OnClick({R.id.personal_back, R.id.personal_page_focus, R.id.manager_my_view_personal_page, R.id.follow_my_view_personal_page, R.id.li_watchList, R.id.my_person_get_diamond})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.personal_back:
                getActivity().onBackPressed();
                break;
            case R.id.personal_page_focus:

                break;
            case R.id.manager_my_view_personal_page:
                // Manage and follow both need a loaded user with a positive uid; otherwise the tap
                // is ignored.
                if (info == null || info.uid <= 0) {
                    return;
                }
                // The dialog receives info and anchorId. When it reports close as true, the
                // in-room info for info's uid is requested again.
                new AuthManageViewUtil(getActivity(), info, anchorId).setCloseCallBack(new AuthManageViewUtil.CloseCallBack() {
                    @Override
                    public void onClose(boolean close) {
                        if (close) {
                            RequestUtil.getInstance().getRetrofit().create(Room.class).
                                    userinfoinroom(info.getUid(), anchorId)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<TUser>() {
                                        @Override
                                        public void accept(TUser t1) throws Exception {

                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable t1) throws Exception {

                                        }
                                    });
                        }
                    }
                }).showAuthManageDialog();
                break;
            case R.id.follow_my_view_personal_page:
                if (info == null || info.uid <= 0) {
                    return;
                }
                // The request method follows the current state: a fan sends off to unfollow, and a
                // non-fan sends on. For example, isfan false sends on, and on success isfan
                // becomes true.
                String method = info.isfan ? "off" : "on";
                RequestUtil.getInstance().getRetrofit().create(User.class).
                        follows(method, info.uid)
                        .observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String t) throws Exception {
                                Log.i("test", "API_USER_FOLLOWS:" + t);
                                // isfan is flipped only after the server answers, so a failed
                                // request leaves both the state and the label unchanged.
                                info.isfan = !info.isfan;
                                // The view may already be unbound if the page closed before the
                                // reply arrived. The flag is still flipped, but the label update
                                // and the toast are skipped.
                                if (followMyViewPersonalPage != null) {
                                    if (info.isfan) {
                                        followMyViewPersonalPage.setText("已关注");
                                        showToast("关注成功");
                                        // Utils.setFollow receives 2 after a follow and 1 after an
                                        // unfollow.
                                        Utils.setFollow(2);
                                    } else {
                                        followMyViewPersonalPage.setText("+关注");
                                        showToast("已取消关注");
                                        Utils.setFollow(1);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) throws Exception {
                                showToast(t.getMessage());
                            }
                        });
                break;
            case R.id.my_view_personal_page_dedication:
            case R.id.li_watchList:
                // the supporters of this page's user, not the viewer's own
                startActivity(MainRankByIdFragment.class, "{\"uid\":" + userid + "}");
                break;
            case R.id.my_person_get_diamond:
                if(info == null)
                    return;
                // The live watch screen receives info serialized with fastjson, the cover as a
                // separate extra, and a userCount of 0.
                Intent intent = new Intent(getContext(), LiveWatchActivity.class);
                intent.putExtra("userInfo", JSON.toJSONString(info));
                intent.putExtra("cover", info.cover);
                intent.putExtra("userCount", 0);
                getContext().startActivity(intent);
                break;
        }
    }


    /**
     * Taps on the avatar are bound here but do nothing.
     */
    @OnClick(R.id.personal_user_avatar)
    public void onViewClicked() {
    }
}
