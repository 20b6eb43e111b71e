/*
 * Fragment where the signed-in user (app.me) sets up or edits their on-demand call profile: a
 * short signature, a call time window and three gift slots. onCreateView binds the views and runs
 * initView, which creates the gift list and keeps the root view. onActivityCreated then sets the
 * title and runs initData, which needs both of those. initData fills in the profile fields, shows
 * three placeholder gifts and then replaces them with the server's list. onSubmit checks the
 * input, registers the profile, copies the saved values back into app.me, posts an event and
 * closes the host activity.
 */
package com.raltedex.live.v2.activity.anchor;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.rest.Vod;
import com.raltedex.live.portal.view.EditPortalFragment;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.user.account.BindMobi;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnchorCheckIn extends BaseFragment {

    /**
     * Set in onCreateView and released in onDestroyView; between those calls the bound view fields
     * are non-null.
     */
    Unbinder unbinder;
    @BindView(R.id.ic_me_portrait)
    ImageView        ic_me_portrait;
    @BindView(R.id.ic_menu_v)
    ImageView        ic_menu_v;
    @BindView(R.id.ic_menu_man_big)
    ImageView        ic_menu_man_big;
    @BindView(R.id.ic_menu_littlelocal)
    ImageView        ic_menu_littlelocal;
    @BindView(R.id.icon_anchor_attestation)
    ImageView        icon_anchor_attestation;
    @BindView(R.id.ic_achor_level_1)
    TextView         ic_achor_level_1;
    @BindView(R.id.enter_btn_more)
    ImageView        enter_btn_more;
    @BindView(R.id.enter_btn_more1)
    ImageView        enter_btn_more1;
    @BindView(R.id.enter_btn_save)
    ImageView        enter_btn_save;
    @BindView(R.id.enter_btn_data_compile)
    ImageView        enter_btn_data_compile;
    @BindView(R.id.enter_ic_data_completion0)
    ImageView        enter_ic_data_completion0;
    @BindView(R.id.tv_me_nickname)
    TextView         tv_me_nickname;
    @BindView(R.id.tv_location)
    TextView         tv_location;
    @BindView(R.id.tv_sign)
    TextView         tv_sign;
    @BindView(R.id.et_add_content)
    EditText         et_add_content;
    @BindView(R.id.tv_count)
    TextView         tv_count;
    @BindView(R.id.rl_call_time)
    RelativeLayout   rl_call_time;
    @BindView(R.id.tv_start_time)
    TextView         tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView         tv_end_time;

    View mView;
    @BindView(R.id.tv_zhi_liao_pre)
    TextView tv_zhi_liao_pre;

    /**
     * Call window in whole hours, defaulting to 0 to 24; setCallTime or the saved profile replaces
     * it, and onSubmit sends it.
     */
    int startTime = 0;
    int endTime   = 24;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no signed-in user, the title and initData are skipped entirely.
        if (app.me==null){
            return;
        }
        // A negative vodStartTime means the user has not registered yet, so the title reads as a
        // first registration rather than an edit.
        if (app.me.vodStartTime < 0) {
            setTitle("入驻点播");
        } else {
            setTitle("入驻编辑");
        }
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.v2_dianbo_anchor_check_in, container, false);
        // Binding must happen before initView, which writes to the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    public void initView(View view) {
        ic_me_portrait.setImageResource(this.getActivity().getResources().getIdentifier("app_icon.png","drawable",this.getActivity().getBaseContext().getPackageName()));
        ic_menu_v.setImageResource(R.drawable.default_user_small_pic);
        ic_menu_man_big.setImageResource(R.drawable.ic_menu_man_big);
        ic_menu_littlelocal.setImageResource(R.drawable.ic_menu_littlelocal);
        icon_anchor_attestation.setImageResource(R.drawable.demand_ic_anchor_attest);
        ic_achor_level_1.setText(Config.getAnchorLevel(getActivity(), 1));
        enter_btn_more.setImageResource(R.drawable.default_user_small_pic);
        enter_btn_more1.setImageResource(R.drawable.default_user_small_pic);
        enter_btn_save.setImageResource(R.drawable.default_user_small_pic);
        enter_btn_data_compile.setImageResource(R.drawable.default_user_small_pic);
        // gifts and mView are created here because initData and initGift, which run later from
        // onActivityCreated, read both of them.
        gifts = new ArrayList<>();
        mView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                et_add_content.isFocusable();

                return false;
            }
        });

        // The early return leaves the default 0 to 24 window and the placeholder images in place.
        if (app.me==null){
            return;
        }
        //如果已经入驻点播
        if (app.me.vodStartTime > -1) {
            // Restores the saved window; for example, 9 and 21 show as 09:00 and 21:00.
            startTime = app.me.vodStartTime;
            endTime = app.me.vodEndTime;
            et_add_content.setText(app.me.vodSignature);
            tv_start_time.setText(String.format("%02d:00", startTime));
            tv_end_time.setText(String.format("%02d:00", endTime));
        }

        //资料完成度
        switch (app.me.completion / 10) {
            case 0:
                enter_ic_data_completion0.setImageResource(R.drawable.default_user_small_pic);
                break;
            case 1:
                enter_ic_data_completion0.setImageResource(R.drawable.default_user_small_pic);
                break;
            case 2:
                enter_ic_data_completion0.setImageResource(R.drawable.default_user_small_pic);
                break;
            case 3:
                enter_ic_data_completion0.setImageResource(R.drawable.default_user_small_pic);
                break;
            case 4:
                enter_ic_data_completion0.setImageResource(R.drawable.default_user_small_pic);
                break;
            case 5:
                enter_ic_data_completion0.setImageResource(R.drawable.default_user_small_pic);
                break;
            case 6:
                enter_ic_data_completion0.setImageResource(R.drawable.default_user_small_pic);
                break;
            case 7:
                enter_ic_data_completion0.setImageResource(R.drawable.default_user_small_pic);
                break;
            case 8:
                enter_ic_data_completion0.setImageResource(R.drawable.default_user_small_pic);
                break;
            case 9:
                enter_ic_data_completion0.setImageResource(R.drawable.default_user_small_pic);
                break;
            case 10:
                enter_ic_data_completion0.setImageResource(R.drawable.default_user_small_pic);
                break;
        }
        String compileStr = "你的资料完善度为" + app.me.completion + "%,建议你继续完善";
        tv_zhi_liao_pre.setText(compileStr);
    }


    public void initData() {
        // Loads the avatar asynchronously, with ic_menu_default as the configured fallback image.
        ImageLoader.getInstance().displayImage(app.me.avatar, ic_me_portrait, Config.getOptions(R.drawable.ic_menu_default));
        // Only officialVerifiy equal to 1 shows the badge; INVISIBLE keeps the layout space where
        // GONE would not.
        if (app.me.officialVerifiy == 1) {
            icon_anchor_attestation.setVisibility(View.VISIBLE);
        } else {
            icon_anchor_attestation.setVisibility(View.INVISIBLE);
        }

        if (app.me.verified) {
            ic_menu_v.setVisibility(View.VISIBLE);
        } else {
            ic_menu_v.setVisibility(View.INVISIBLE);
        }
        tv_me_nickname.setText(app.me.nickname);
        //性别
        if (app.me.sex) {
            ic_menu_man_big.setImageResource(R.drawable.ic_menu_man_big);
        } else {
            ic_menu_man_big.setImageResource(R.drawable.ic_menu_woman_big);
        }
        tv_sign.setText(app.me.signature);
        ic_achor_level_1.setText(Config.getAnchorLevel(getActivity(), app.me.anchorLevel));
        // A listener is added on each initData call and keeps the counter text as current length
        // over 13, e.g. "5/13".
        et_add_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_count.setText(s.length() + "/13");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Three placeholder entries are needed because initGift reads indexes 0 to 2 before the
        // server responds.
        gifts.clear();
        for (int i = 0; i < 3; i++) {
            ItemInfo item = new ItemInfo();
            item.image = "default_64";
            item.giftName = "礼物";
            item.price = 0;
            gifts.add(item);
        }

        // false skips image loading, since the placeholder image names are not URLs.
        initGift(false);
        RequestUtil.getInstance()
                .getRetrofit()
                .create(Vod.class)
                .getSendGifts(2,app.me.uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String information) throws Exception {
                        Log.i("test","API_VOD_SEND_GIFTS:" + information);
                        gifts.clear();
                        // Replaces the list object instead of filling it; initGift then requires
                        // the parsed list to have at least three entries.
                        gifts = JSON.parseArray(information,ItemInfo.class);
                        initGift(true);
                        // dismissProgress runs on both success and failure, so any progress
                        // indicator shown by the base class is closed either way.
                        dismissProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        showToast("加载失败，请重新进入本页面");
                    }
                });

    }

    @OnClick(R.id.rl_call_time)
    public void popCallTime(View v) {
        // The dialog receives this fragment, which exposes setCallTime for reporting the chosen
        // hours.
        CallTimeDlg dlg = new CallTimeDlg(getActivity(), this);
        dlg.show();
    }

    @OnClick(R.id.enter_btn_data_compile)
    public void editProfileData(View v) {
        startActivity(EditPortalFragment.class);
    }

    @OnClick(R.id.layout_gift_list)
    public void openGiftList(View v) {
        GistList gistList = new GistList(getActivity());
        gistList.show(getActivity());
    }

    @OnClick(R.id.enter_btn_save)
    public void onSubmit(View v) {
        et_add_content.getText().toString();
        // The checks run in order: a non-empty signature, then a non-zero end hour, then a bound
        // phone number. The first failure stops the submit.
        if (TextUtils.isEmpty(et_add_content.getText().toString())) {
            showToast("点播物语不能为空!");
            return;
        }
        // endTime starts at 24, so this fails only when a chosen or saved window ends at 0.
        if (endTime == 0) {
            showToast("请选择呼叫时间段!");
            return;
        }
        // Without a phone number the user is sent to bind one, and nothing is sent to the server.
        if (TextUtils.isEmpty(app.me.phone)) {
            startActivity(BindMobi.class);
            return;
        }
        RequestUtil.getInstance()
                .getRetrofit()
                .create(Vod.class)
                .register(startTime,endTime,et_add_content.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String information) throws Exception {
                        MobclickAgent.onEvent(getActivity(), "AnchorCheckInOK");
                        showToast("操作成功!");
                        // The local profile is updated only after the server accepts, so later
                        // reads of app.me match what was saved.
                        app.me.vodStartTime = startTime;
                        app.me.vodEndTime = endTime;
                        app.me.vodSignature = et_add_content.getText().toString();

                        // Notifies EventBus subscribers of the change before the host activity is
                        // closed.
                        EventBus.getDefault().post(new EventMessenger(31));

                        getActivity().finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }
                });

    }

    public void showGifts() {
        GistList gistList = new GistList(getActivity());
        gistList.show(getActivity());
    }

    /**
     * Stores the chosen hours for onSubmit and shows them zero-padded, e.g. 7 becomes "07:00".
     */
    public void setCallTime(int s, int e) {
        startTime = s;
        endTime = e;
        tv_start_time.setText(String.format("%02d:00", s));
        tv_end_time.setText(String.format("%02d:00", e));
    }

    public void setData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "AnchorCheckIn");
    }

    List<ItemInfo> gifts;
    /**
     * Six slot backgrounds, chosen by getBkIndex from the anchor level.
     */
    int[] gift_bk = {R.drawable.enter_ic_gift_bg1, R.drawable.enter_ic_gift_bg2, R.drawable.enter_ic_gift_bg3,
            R.drawable.enter_ic_gift_bg4, R.drawable.enter_ic_gift_bg5, R.drawable.enter_ic_gift_bg6};

    public void initGift(boolean bImg) {
        // A level of -1 is treated as 0, which maps to the first background.
        int level = app.me.anchorLevel != -1 ? app.me.anchorLevel : 0;
        int index = getBkIndex(level);
        int bk = gift_bk[index];
        ItemInfo info;
        LinearLayout layout = null;
        ImageView iv_gift = null;
        ImageView iv_gilf_bg = null;
        TextView priceView = null;
        TextView giftName = null;


        // Each pass looks up one of the three fixed slots in mView and fills it from gifts at the
        // same index.
        for (int i = 0; i < 3; i++) {
            info = gifts.get(i);

            switch (i) {
                case 0:
                    layout = (LinearLayout) mView.findViewById(R.id.layout_gift1);
                    iv_gift = (ImageView) mView.findViewById(R.id.iv_gift1);
                    iv_gilf_bg = (ImageView) mView.findViewById(R.id.iv_gold1);
                    giftName = (TextView) mView.findViewById(R.id.tv_gift_name1);
                    priceView = (TextView) mView.findViewById(R.id.tv_price1);
                    break;
                case 1:
                    layout = (LinearLayout) mView.findViewById(R.id.layout_gift2);
                    iv_gift = (ImageView) mView.findViewById(R.id.iv_gift2);
                    iv_gilf_bg = (ImageView) mView.findViewById(R.id.iv_gold2);
                    giftName = (TextView) mView.findViewById(R.id.tv_gift_name2);
                    priceView = (TextView) mView.findViewById(R.id.tv_price2);
                    break;
                case 2:
                    layout = (LinearLayout) mView.findViewById(R.id.layout_gift3);
                    iv_gift = (ImageView) mView.findViewById(R.id.iv_gift3);
                    iv_gilf_bg = (ImageView) mView.findViewById(R.id.iv_gold3);
                    giftName = (TextView) mView.findViewById(R.id.tv_gift_name3);
                    priceView = (TextView) mView.findViewById(R.id.tv_price3);
                    break;
            }
            // Every slot gets the same level-based background.
            layout.setBackgroundResource(bk);
            if (bImg) {
                ImageLoader.getInstance().displayImage(info.image, iv_gift, Config.getOptions(0));
            }
            iv_gilf_bg.setImageResource(R.drawable.ic_menu_redbagpigicon);
            // Price is shown as a bare integer, with no unit or formatting.
            priceView.setText(info.price + "");
            giftName.setText(info.giftName);
        }

    }

    /**
     * Maps levels in steps of five: 5 or below gives 0, 6 to 10 gives 1, and so on up to 26 to 30
     * giving 5. Anything above 30 falls back to 0, so level 12 gives 2 and level 31 gives 0.
     */
    public int getBkIndex(int level) {
        if (level <= 5)
            return 0;
        else if (5 < level && level <= 10)
            return 1;
        else if (10 < level && level <= 15)
            return 2;
        else if (15 < level && level <= 20)
            return 3;
        else if (20 < level && level <= 25)
            return 4;
        else if (25 < level && level <= 30)
            return 5;
        return 0;
    }

    /**
     * Field names must match the keys in the gift JSON, because fastjson fills them by name in
     * parseArray.
     */
    public static class ItemInfo {
        public int    id;
        public int    minLevel;
        public int    maxLevel;
        public String giftName;
        public String image;
        public int    num;
        public int    effectTime;
        public int    price;
    }
}
