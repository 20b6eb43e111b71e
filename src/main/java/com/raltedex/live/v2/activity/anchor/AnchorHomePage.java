/*
 * Shows an anchor's profile page inside a fragment. onActivityCreated reads the user id from the
 * arguments, fills the views with placeholders and calls initData. initData fetches a TUser over
 * Retrofit and, on the main thread, stores it in info, serialises it to infoStr and calls setData
 * to fill the header and a one-page pager. The click handlers wired by the ViewBinding class read
 * the stored info to build follow, chat and list requests, while reporting uses userid instead.
 * onDestroyView cancels the pending fetch before releasing the bound views.
 */
package com.raltedex.live.v2.activity.anchor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Live;
import com.raltedex.live.http.rest.Room;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.portal.view.MyFollowsFragmentV2;
import com.raltedex.live.portal.view.MyfansFragmentV2;
import com.raltedex.live.rank.RankByIdFragment;
import com.raltedex.live.v2.activity.anchor.homepage.AnchorInfoDisplay;
import com.raltedex.live.v2.activity.home.DianBoFragment;
import com.raltedex.live.v2.common.base.CommonParams;
import com.raltedex.live.v2.controls.NoScrollViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AnchorHomePage extends BaseFragment {
    private static final String TAG = "AnchorHomePage";
    @BindView(R.id.avatar_background)
    ImageView avatar_background;
    @BindView(R.id.btn_menu_back)
    ImageView btn_menu_back;
    @BindView(R.id.ic_me_anchorLevel)
    TextView ic_me_anchorLevel;
    @BindView(R.id.ic_me_portrait)
    CircleImageView ic_me_portrait;
    @BindView(R.id.ic_me_userLevel)
    TextView ic_me_userLevel;
    @BindView(R.id.ic_menu_man_big)
    ImageView ic_menu_man_big;
    @BindView(R.id.icon_anchor_attestation)
    ImageView icon_anchor_attestation;
    @BindView(R.id.personal_btn_attention)
    ImageView personal_btn_attention;
    @BindView(R.id.personal_btn_chat)
    ImageView personal_btn_chat;
    @BindView(R.id.sv_scrollView)
    ScrollView sv_scrollView;
    @BindView(R.id.tv_me_attention)
    TextView tv_me_attention;
    @BindView(R.id.tv_me_diamond)
    TextView tv_me_diamond;
    @BindView(R.id.tv_me_fans)
    TextView tv_me_fans;
    @BindView(R.id.tv_me_nickname)
    TextView tv_me_nickname;
    @BindView(R.id.tv_me_sign)
    TextView tv_me_sign;
    @BindView(R.id.tv_user_id)
    TextView tv_user_id;
    @BindView(R.id.vp_viewpager)
    NoScrollViewPager vp_viewpager;
    /**
     * JSON form of info, produced by fastjson in initData and handed to the AnchorInfoDisplay page
     * under the key infoStr.
     */
    String infoStr;
    /**
     * Id of the profiled user; stays 0 if reading the arguments fails, and is the id the report
     * request sends.
     */
    int userid = 0;
    /**
     * Profile from the last successful fetch; while it is null, setData returns without touching
     * any view.
     */
    TUser info;
    Unbinder unbinder;
    /**
     * Handle of the profile request, kept so onDestroyView can cancel it.
     */
    private Disposable infoDisposable;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideActionBar();
        // Any exception while reading the arguments lands in the catch, so initData is skipped and
        // the placeholder views set below stay as they are.
        try {
            String json = getArguments().getString("JSON_DATA");
            JSONObject jsonObject = new JSONObject(json);
            userid = jsonObject.getInt("userid");
            // The id from getParams overwrites the one just parsed from JSON_DATA, so the fetch
            // uses the getParams value.
            userid = getParams().getInt("userid");
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placeholder images and level-1 texts shown until setData overwrites them; initData only
        // starts the request, and observeOn posts the response to the main thread, so it cannot
        // run before this method returns and always wins.
        ic_menu_man_big.setImageResource(R.drawable.ic_menu_man_big);
        personal_btn_attention.setImageResource(R.drawable.default_user_small_pic);
        personal_btn_chat.setImageResource(R.drawable.default_user_small_pic);
        ic_me_userLevel.setText(Config.getUserLevel(getActivity(), 1));
        ic_me_anchorLevel.setText(Config.getAnchorLevel(getActivity(), 1));
        icon_anchor_attestation.setImageResource(R.drawable.icon_anchor_attestation);
    }

    /**
     * Fetches the profile for userid behind a progress indicator. dismissProgress is called on
     * success and on error; on error a toast with the message is also shown.
     */
    public void initData() {
        showProgress("正在加载，请稍候...");
        // observeOn moves both callbacks to the main thread, where setData, the progress indicator
        // and the toast may touch views.
        infoDisposable = RequestUtil.getInstance()
                .getRetrofit()
                .create(Room.class)
                .userinfoinroom(userid, 0).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TUser>() {
                    @Override
                    public void accept(TUser info) throws Exception {
                        // The field is assigned through AnchorHomePage.this because the callback
                        // parameter named info shadows it.
                        AnchorHomePage.this.info = info;
                        // Serialised before setData runs, because setData reads infoStr when it
                        // builds the pager page.
                        infoStr = JSON.toJSONString(info);
                        setData();
                        dismissProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissProgress();
                        showToast(e.getMessage());
                    }
                });
    }

    /**
     * Copies info into the header views and rebuilds the pager; each call creates a new
     * AnchorInfoDisplay and a new adapter. For example, officialVerifiy 1 shows the badge and 0
     * hides it with GONE, and sex true picks the man icon while false picks the woman icon.
     */
    public void setData() {
        if (info == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(info.avatar, ic_me_portrait, Config.getOptions(R.drawable.ic_menu_default));
        ImageLoader.getInstance().displayImage(info.avatar, avatar_background, Config.getOptions(R.drawable.ic_menu_default));
        if (info.officialVerifiy == 1) {
            icon_anchor_attestation.setVisibility(View.VISIBLE);
        } else {
            icon_anchor_attestation.setVisibility(View.GONE);
        }
        if (info.sex) {
            ic_menu_man_big.setImageResource(R.drawable.ic_menu_man_big);
        } else {
            ic_menu_man_big.setImageResource(R.drawable.ic_menu_woman_big);
        }
        tv_me_nickname.setText(info.nickname);
        ic_me_anchorLevel.setText(Config.getAnchorLevel(getActivity(), info.anchorLevel));
        ic_me_userLevel.setText(Config.getUserLevel(getActivity(), info.userLevel));
        // Example: uid 1024 shows as ID:1024.
        tv_user_id.setText("ID:" + info.uid);
        tv_me_sign.setText(info.signature);
        // Concatenating with an empty string turns these counts into text, so setText never
        // receives a bare number.
        tv_me_diamond.setText(info.creditTotal + "");
        tv_me_attention.setText(info.follows + "");
        tv_me_fans.setText(info.fans + "");
        if (info.isfan) {
            personal_btn_attention.setImageResource(R.drawable.default_user_small_pic);
        } else {
            personal_btn_attention.setImageResource(R.drawable.default_user_small_pic);
        }
        AnchorInfoDisplay infoDisplay = new AnchorInfoDisplay();
        Bundle bundle = new Bundle();
        bundle.putString("infoStr", infoStr);
        infoDisplay.setArguments(bundle);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(infoDisplay);
        // The child fragment manager makes this fragment, not the activity, the owner of the page
        // fragment.
        ItemsPagerAdapter adapter = new ItemsPagerAdapter(getChildFragmentManager(), getActivity(), fragmentList);
        vp_viewpager.setAdapter(adapter);
        // Returns the scroll view to the top after the content has been replaced.
        sv_scrollView.smoothScrollTo(0, 0);
    }

    @OnClick({R.id.btn_menu_back})
    public void onGoBack(View v) {
        // Finishes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    @OnClick({R.id.personal_btn_chat})
    public void onChat(View view) {
        // Passes the profiled user's uid as a string, together with avatar and nickname, to
        // ChatActivity.
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userid", "" + info.uid);
        bundle.putString("avatar", info.avatar);
        bundle.putString("nickname", info.nickname);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    public void onCallAnchor(View view) {
        // A negative vodStartTime shows a toast instead of a call; zero or more copies the profile
        // fields into a DianBoFragment.ItemInfo for the CallAnchor dialog.
        if (info.vodStartTime < 0) {
            showToast("对不起，此用户尚未入驻点播");
        } else {
            DianBoFragment.ItemInfo itemInfo = new DianBoFragment.ItemInfo();
            itemInfo.uid = info.uid;
            itemInfo.avatar = info.avatar;
            itemInfo.userLevel = info.userLevel;
            itemInfo.anchorLevel = info.anchorLevel;
            itemInfo.nickname = info.nickname;
            itemInfo.sex = info.sex;
            itemInfo.officialVerifiy = info.officialVerifiy;
            itemInfo.vodSignature = info.vodSignature;
            itemInfo.likes = info.likes;
            itemInfo.verified = info.verified;
            CallAnchor callAnchor = new CallAnchor(getActivity(), itemInfo);
            callAnchor.show(getActivity());
        }
    }

    /**
     * Pager adapter over a caller-supplied list; getPageTitle indexes titles directly, so titles,
     * fragments and getCount must stay in step.
     */
    public class ItemsPagerAdapter extends FragmentStatePagerAdapter {
        String[] titles = {"资料"};
        Context mContext;
        List<Fragment> fragments;

        public ItemsPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
            super(fm);
            this.mContext = context;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // Fixed at one, matching the single title and the single fragment that setData
            // supplies.
            return 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.v2_dianbo_anchor_home_page, container, false);
        // The Unbinder stored here is released in onDestroyView; ButterKnife looks up the
        // AnchorHomePage_ViewBinding class for this fragment.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request is cancelled before unbinding, so a late response cannot reach setData after
        // the bound views have been set to null.
        if (infoDisposable != null) {
            infoDisposable.dispose();
        }
        unbinder.unbind();
        // The binding refuses a second unbind, so the reference is dropped once it has been
        // released.
        unbinder = null;
    }

    /**
     * Opens the ranking page for this profile's uid, passed through CommonParams.
     */
    public void onDiamondList(View v) {
        CommonParams commonParams = new CommonParams();
        commonParams.add("uid", info.uid);
        startActivity(RankByIdFragment.class, commonParams);
    }

    @OnClick({R.id.layout_attention})
    public void onAttentionList(View v) {
        // Opens the follows list for this profile's uid.
        CommonParams commonParams = new CommonParams();
        commonParams.add("uid", info.uid);
        startActivity(MyFollowsFragmentV2.class, commonParams);
    }

    @OnClick({R.id.layout_fans})
    public void onFansList(View v) {
        // Opens the fans list for this profile's uid.
        CommonParams commonParams = new CommonParams();
        commonParams.add("uid", info.uid);
        startActivity(MyfansFragmentV2.class, commonParams);
    }

    @OnClick({R.id.personal_btn_attention})
    public void onAttention(View v) {
        // Sends off when the viewer already follows the profile and on otherwise.
        String type = info.isfan ? "off" : "on";
        RequestUtil.getInstance()
                .getRetrofit()
                .create(User.class)
                .follows(type, info.uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.i("test", "API_USER_FOLLOWS:" + s);
                        // The local flag flips only after the server answers, so the next tap
                        // sends the opposite request.
                        info.isfan = !info.isfan;
                        if (info.isfan) {
                            personal_btn_attention.setImageResource(R.drawable.default_user_small_pic);
                        } else {
                            personal_btn_attention.setImageResource(R.drawable.default_user_small_pic);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @OnClick({R.id.tv_ju_bao})
    public void onJuBao(View v) {
        showReportDialog();
    }

    public void showReportDialog() {
        // Lists the entries of R.array.defaultButton; only the first, index 0, sends a report for
        // userid, and every choice dismisses the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle("确认要举报该用户吗？")
                .setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_alert_dialog, R.id.text, getResources().getStringArray(R.array.defaultButton)),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    RequestUtil.getInstance()
                                            .getRetrofit()
                                            .create(Live.class)
                                            .report(userid)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<String>() {
                                                @Override
                                                public void accept(String s) throws Exception {
                                                    Log.i("test", "API_REPORT:" + s);
                                                    Toast.makeText(getActivity(), "举报成功", Toast.LENGTH_SHORT).show();
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    Toast.makeText(getActivity(), "举报失败", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                }
                                dialog.dismiss();
                            }
                        }
                ).create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records an analytics event named AnchorHomePage each time the fragment resumes.
        MobclickAgent.onEvent(getActivity(), "AnchorHomePage");
    }
}
