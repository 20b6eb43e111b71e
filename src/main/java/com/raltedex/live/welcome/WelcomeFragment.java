/*
 * Startup flow. It reads the installed version, asks the Support service for version info, and
 * copies the server's settings into static fields of AppCompatApplication. Then it either shows a
 * forced update dialog, shows an optional update dialog, or fetches a banner for the splash ad. A
 * banner leads to CountActivity; no banner, or a failed fetch, leads to connectServer. Both
 * requests are held in disposables and cleared in onDestroy.
 */
package com.raltedex.live.welcome;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.app.Config;
import com.raltedex.live.app.ConnectActivity;
import com.raltedex.live.auth.AuthActivity;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TBanner;
import com.raltedex.live.http.data.TVersion;
import com.raltedex.live.http.rest.Main;
import com.raltedex.live.http.rest.Support;
import com.raltedex.live.v2.app.LocalStorage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WelcomeFragment extends BaseFragment {

    /**
     * Stays 0 if the package lookup fails; it is sent to the server and compared with
     * sourceVersion.
     */
    int versionCode;

    /**
     * Clearing in onDestroy drops pending callbacks so they cannot start activities after the
     * fragment is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Runs before the version lookup and network request.
        closeAndroidPDialog();
        hideActionBar();
        String versionName;
        try {
            versionName = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
            versionCode = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionCode;
            // Set only when the package lookup succeeds.
            Config.setVersion(versionName);
        } catch (PackageManager.NameNotFoundException ex) {
        }
        disposables.add(RequestUtil.getInstance()
                .getRetrofit()
                .create(Support.class)
                .getVersion(versionCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TVersion>() {
                    @Override
                    public void accept(TVersion rst) throws Exception {
                        onResultSuccess(rst);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed version check only reports the error; nothing navigates away
                        // from this screen.
                        onError(throwable);
                    }
                }));
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    public void onResultSuccess(TVersion rst) {
        log(rst.getVer());
        AppCompatApplication.ANCHOR_COIN = rst.getAnchorCoin();
        AppCompatApplication.USER_COIN = rst.getUserCoin();
        AppCompatApplication.RECOMMEND_COL = rst.getRecr();
        AppCompatApplication.RECOMMEND_PADDING = rst.getRecp();
        AppCompatApplication.ALL_COL = rst.getAllr();
        AppCompatApplication.ALL_PADDING = rst.getAllp();
        AppCompatApplication.MOVIE_SWITCH = rst.getMovieSwitch();
        // A positive force value wins whatever the versions are. Otherwise, sourceVersion 42
        // against versionCode 41 shows the optional dialog, and equal values go straight to the
        // banner fetch.
        if (rst.getForce() > 0) {
            //检查app更新
            forceUpdate(rst);
        } else {
            boolean isNeedUpdate = rst.getSourceVersion() > versionCode;
            if (isNeedUpdate) {
                //检查app更新
                update(rst);
            } else {
                getJumpImg();
            }
        }
    }

    /**
     * The dialog cannot be cancelled, and every button opens the update URL. The activity is not
     * finished, so the user stays on this screen.
     */
    private void forceUpdate(final TVersion info) {
        View view = View.inflate(getActivity(), R.layout.share_title, null);
        TextView textView = (TextView) view.findViewById(R.id.alertTitle);
        textView.setText(R.string.update_title);
        TextView textView1 = (TextView) view.findViewById(R.id.alertMessage);
        textView1.setText(getString(R.string.update_content, info.getVer(), info.getDesc()));
        new AlertDialog.Builder(getActivity()).setCustomTitle(view)
                .setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_alert_dialog,
                                R.id.text, getActivity().getResources()
                                .getStringArray(R.array.versionMustButton)),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri uri = Uri.parse(info.getUpdateUrl());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Button 0 opens the update URL and leaves the activity open; any other button continues with
     * connectServer. The dialog cannot be cancelled.
     */
    private void update(final TVersion info) {
        View view = View.inflate(getActivity(), R.layout.share_title, null);
        TextView textView = (TextView) view.findViewById(R.id.alertTitle);
        textView.setText(R.string.update_title);
        TextView textView1 = (TextView) view.findViewById(R.id.alertMessage);
        textView1.setText(getString(R.string.update_content, info.getVer(), info.getDesc()));
        new AlertDialog.Builder(getActivity()).setCustomTitle(view)
                .setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_alert_dialog,
                                R.id.text, getActivity().getResources()
                                .getStringArray(R.array.versionButton)),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                switch (i) {
                                    case 0:
                                        Uri uri = Uri.parse(info.getUpdateUrl());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                        break;
                                    default:
                                        connectServer();
                                        break;
                                }
                                dialog.dismiss();
                            }
                        })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * An empty stored token means sign-in is needed. Finishing the activity keeps Back from
     * returning to the welcome screen.
     */
    public void connectServer() {
        if (TextUtils.isEmpty(LocalStorage.getItem("token"))) {
            startActivity(new Intent(getContext(), AuthActivity.class));
        } else {
            startActivity(new Intent(getContext(), ConnectActivity.class));
        }
        getActivity().finish();
    }

    /**
     * Only the first banner is used. A null or empty result, or a failed request, falls back to
     * connectServer so startup always moves on.
     */
    private void getJumpImg() {
        disposables.add(RequestUtil.getInstance()
                .getRetrofit()
                .create(Main.class)
                .banners(4)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TBanner>() {
                    @Override
                    public void accept(TBanner rst) throws Exception {
                        if (rst == null || rst.getList() == null || rst.getList().size() == 0) {
                            connectServer();
                            return;
                        }
                        if (rst.getList().size() > 0) {
                            // The first banner's fields are passed as the extras CountActivity
                            // forwards to CountFragment.
                            Intent intent = new Intent(getActivity(), CountActivity.class);
                            intent.putExtra("picUrl", rst.getList().get(0).getPicUrl());
                            intent.putExtra("jumpUrl", rst.getList().get(0).getJumpUrl());
                            intent.putExtra("jumpType", rst.getList().get(0).getJumpType());
                            intent.putExtra("name", rst.getList().get(0).getName());
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        connectServer();
                    }
                }));

    }

    /**
     * Each step runs in its own try block, and exceptions are only printed, so startup continues
     * on platforms where these members are absent.
     */
    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the current ActivityThread by reflection and sets its private
            // mHiddenApiWarningShown field to true.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field field = cls.getDeclaredField("mHiddenApiWarningShown");
            field.setAccessible(true);
            field.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
