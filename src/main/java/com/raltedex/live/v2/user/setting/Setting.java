/*
 * Settings fragment that shows the app version and the current cache size, and handles taps on the
 * clear-cache, about, exit and help items routed to it by the generated binding. Clearing the
 * cache runs on a background thread behind a progress dialog, then returns to the UI thread to
 * show a toast and refresh the size. Exit asks for confirmation, logs the user out and finishes
 * the main activity if the activity manager still tracks it. onDestroy dismisses any progress
 * dialog still showing.
 */
package com.raltedex.live.v2.user.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.portal.Utils.DataCleanManager;
import com.raltedex.live.v2.activity.main.MainActivity;
import com.raltedex.live.v2.common.manager.ActivityManagerUtil;
import com.raltedex.live.v2.dal.User;

public class Setting extends BaseFragment {
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("设置");
        setCacheSize();
        tv_version.setText(Config.getVersion());

    }

    private void setCacheSize() {
        String totalCache = "";
        try {
            // If the size lookup throws, the label is set to an empty string instead of keeping an
            // older value.
            totalCache = DataCleanManager.getTotalCacheSize(getActivity()).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_cache_size.setText(totalCache);
    }

    @OnClick({R.id.item_clear_cache, R.id.item_about_us, R.id.item_exit, R.id.item_help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_clear_cache:
                long size = 0;
                try {
                    size = DataCleanManager.getTotalCacheLong(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A lookup that throws also leaves size at 0, so both an empty cache and a failed
                // lookup show the toast and start no thread.
                if (size == 0) {
                    showToast("已经很干净了");
                    return;
                }

                showProgress("清除缓存中...");
                // Captured here because the background thread needs the activity later, when
                // getActivity may already return null after the fragment detaches.
                final Activity activity = getActivity();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Keeps the progress dialog up for at least one second before the cache is
                        // actually cleared.
                        SystemClock.sleep(1000);
                        dismissProgress();
                        DataCleanManager.clearAllCache(activity);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("缓存清除成功");
                                // The view may have been destroyed while the thread ran, and
                                // unbind sets this field to null, so the refresh is skipped in
                                // that case.
                                if (tv_cache_size != null) {
                                    setCacheSize();
                                }
                            }
                        });

                    }
                }).start();

                break;
            case R.id.item_about_us:
                break;
            case R.id.item_exit:
                exit();
                break;
            case R.id.item_help:
                // The help page address comes from the app's chat server configuration.
                startWebActivity(getApp().getChatServer().getHelpUrl());
                break;
            default:
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the progress dialog does not outlive the fragment.
        dismissProgress();
        super.onDestroy();
    }

    private void exit() {
        new AlertDialog.Builder(getActivity())
                .setTitle("确定要退出登录吗?")
                .setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_alert_dialog, R.id.text, getResources().getStringArray(R.array.defaultButton)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the first entry of R.array.defaultButton and is the only
                        // choice that logs out; every choice dismisses the dialog.
                        switch (which) {
                            case 0:
                                User.logout(getActivity());
                                // The main activity may not be tracked or may already be gone,
                                // hence the null check before finish.
                                Activity mainAc = ActivityManagerUtil.getInstance().getActivity(MainActivity.class);
                                if(mainAc != null){
                                    mainAc.finish();
                                }
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }


}
