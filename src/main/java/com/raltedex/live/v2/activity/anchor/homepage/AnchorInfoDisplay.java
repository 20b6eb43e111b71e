/*
 * Fills a read-only profile panel from a JSON string passed in the fragment arguments under
 * infoStr. onCreateView inflates and binds the five text views. onActivityCreated parses the JSON
 * into a TUser and writes age with constellation, city, signature, call hours and a fixed
 * occupation label. onDestroyView releases the binding.
 */
package com.raltedex.live.v2.activity.anchor.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.http.data.TUser;

public class AnchorInfoDisplay extends BaseFragment {



    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_zhiye)
    TextView tv_zhiye;
    @BindView(R.id.tv_call_time)
    TextView tv_call_time;
    @BindView(R.id.tv_vod_sign)
    TextView tv_vod_sign;


    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root_view = inflater.inflate(R.layout.v2_dianbo_anchor_info_profile, container, false);
        unbinder= ButterKnife.bind(this,root_view);
        return root_view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder=null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires arguments holding a JSON object under infoStr; the fields below are read from
        // it without null checks.
        String infoStr = getArguments().getString("infoStr");
        TUser data=JSON.parseObject(infoStr, TUser.class);
        // Age and constellation share one view, separated by two spaces.
        tv_age.setText(data.age+"  "+data.constellation);
        tv_location.setText(data.city);
        tv_vod_sign.setText(data.vodSignature);
        // A negative vodStartTime selects the fixed text instead of hours; otherwise whole hours
        // are shown, e.g. start 20 and end 23 give 20:00-23:00.
        if(data.vodStartTime<0) {
            tv_call_time.setText("暂未入驻");
        }
        else {
            tv_call_time.setText(data.vodStartTime+":00-"+data.vodEndTime+":00");
        }
        tv_zhiye.setText("主播");
    }

    public void initData(){


    }

    /**
     * Holder of profile values with package-private fields and no accessors; the panel above reads
     * TUser, not this class.
     */
    public class ItemInfo {
        int uid;
        String nickname;
        String avatar;
        boolean sex;
        int age;
        int userLevel;
        int anchorLevel;
        int vodStatus;

        String constellation;
        String signature;
        String city;
        String province;
        String creditTotal;
        boolean verified;//是否认证用户
        String verified_reason;//认证原因
        String vocation; //工作
        boolean isfan;

        int fans;
        int follows;
        int likes;
        int vodStartTime;
        int vodEndTime;
        boolean canVodCall;
        String vodSignature;
        boolean status;
        int officialVerifiy;
    }
}
