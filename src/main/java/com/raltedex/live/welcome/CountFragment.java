/*
 * Full-screen splash ad with a skip countdown. The background image comes from picUrl, and the
 * counter label counts down once a second. When the count reaches zero, or the counter is tapped,
 * connectServer opens AuthActivity or ConnectActivity depending on the stored token and finishes
 * the host activity. Tapping the image opens jumpUrl either in NativeWebFragment or through
 * ACTION_VIEW. counter, connectServer and onDestroyView share the handler.
 */
package com.raltedex.live.welcome;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.app.ConnectActivity;
import com.raltedex.live.auth.AuthActivity;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.ui.BgImageViewAware;
import com.raltedex.live.ui.NativeWebFragment;
import com.raltedex.live.v2.app.LocalStorage;
import com.raltedex.live.v2.common.base.CommonParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class CountFragment extends BaseFragment {

    @BindView(R.id.count_tv) TextView countTv;
    Unbinder unbinder;
    @BindView(R.id.count_rlayout) ImageView countRlayout;
    private Runnable runnable;
    private Handler handler;
    /**
     * Seconds left on the countdown; only the runnable changes it.
     */
    private int countNumber;

    private String picUrl;
    private String jumpUrl;
    private String jumpType;
    private String name;//广告名称

    /**
     * The four values go into the arguments Bundle so they survive recreation; onCreate reads them
     * back into fields.
     */
    public static CountFragment newInstance(String picUrl, String jumpUrl, String jumpType,String name) {
        Bundle args = new Bundle();
        args.putString("picUrl", picUrl);
        args.putString("jumpUrl", jumpUrl);
        args.putString("jumpType", jumpType);
        args.putString("name", name);
        CountFragment fragment = new CountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picUrl = getArguments().getString("picUrl");
        jumpUrl = getArguments().getString("jumpUrl");
        jumpType = getArguments().getString("jumpType");
        name = getArguments().getString("name");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.count, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideActionBar();
        // Full screen is set on the host window, so it stays in effect until that activity
        // finishes.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        counter();
        // Tapping the counter skips the rest of the countdown.
        countTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectServer();
            }
        });
        setBackImg();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending tick so it cannot call setText on countTv after unbind has cleared
        // it. The null check covers a view destroyed before counter ran.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        unbinder.unbind();
    }


    /**
     * The first post has no delay and decrements at once, so the label reads "跳过9" at 0 s, "跳过8"
     * at 1 s, and "跳过0" at 9 s. At that point connectServer runs.
     */
    private void counter() {
        countNumber = 10;
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                countNumber--;
                countTv.setText("跳过" + String.valueOf(countNumber));
                if (countNumber > 0) {
                    handler.postDelayed(this, 1000);
                } else {
                    connectServer();
                }
            }
        };
        handler.postDelayed(runnable, 0);
    }

    /**
     * Requires counter to have created the handler. Clearing its callbacks stops a pending tick
     * from navigating a second time after a manual skip.
     */
    public void connectServer() {
        if (TextUtils.isEmpty(LocalStorage.getItem("token"))) {
            startActivity(new Intent(getActivity(), AuthActivity.class));
        } else {
            startActivity(new Intent(getActivity(), ConnectActivity.class));
        }
       handler.removeCallbacksAndMessages(null);
        getActivity().finish();
    }

    private void setBackImg() {
        // The image is loaded asynchronously into countRlayout through the BgImageViewAware
        // wrapper.
        ImageLoader.getInstance().displayImage(picUrl, new BgImageViewAware(countRlayout), getOptions());
    }

    /**
     * @return 默认的全局配置
     */
    public DisplayImageOptions getOptions() {
        // Builds a new options object on every call: memory and disk caching, EXIF orientation,
        // RGB_565 at 2 bytes per pixel, and exact scaling to the target size.
        return new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }


    /**
     * An empty jumpUrl does nothing. jumpType "0" opens an in-app web page titled with the ad
     * name. Any other value, including null, hands the URL to the system, and only a log line is
     * written if no app can open it.
     */
    @OnClick(R.id.count_rlayout) public void onViewClicked() {
        if (!TextUtils.isEmpty(jumpUrl)) {
            if ("0".equals(jumpType)) {
                CommonParams params = new CommonParams();
                params.add("url", jumpUrl);
                params.add("title", name);
                startActivity(NativeWebFragment.class, params);
            } else {
                Uri uri = Uri.parse(jumpUrl);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    NSLog.w(TAG, "No activity to view url = " + jumpUrl);
                }
            }
        }
    }
}
