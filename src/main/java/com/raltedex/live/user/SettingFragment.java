/*
 * A settings screen built on a pull-to-refresh recycler list. setData builds a fixed list of rows,
 * the adapter reports push-switch changes to setWasPush, and item clicks dispatch on each row's
 * numeric item code. setWasPush sends the new state to the server and, on success, mirrors it into
 * app.me.openPush. onActivityCreated reads that value to set the switch's starting state. Logging
 * out goes through a confirmation dialog built in exit. onCreateView must run before
 * onActivityCreated, which uses the recycler it finds.
 */
package com.raltedex.live.user;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.ui.NativeWebFragment;
import com.raltedex.live.v2.activity.main.MainActivity;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.base.CommonParams;
import com.raltedex.live.v2.common.manager.ActivityManagerUtil;
import com.raltedex.live.widget.SwipeRecyclerVIew;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends BaseFragment {

    SwipeRecyclerVIew swipeRecyclerView;
    UserCenterAdapter mAdapter;
    TextView titleTv;
    private String openPush;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View conentView = inflater.inflate(R.layout.fragment_recycler, container, false);
        swipeRecyclerView = (SwipeRecyclerVIew) conentView.findViewById(R.id.swipe_recycler_view);
        // The shared recycler layout's hron_bar view is hidden on this screen.
        conentView.findViewById(R.id.hron_bar).setVisibility(View.GONE);
        return conentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A custom title view replaces the default action bar title, and the bar is then styled
        // with black text and a back icon.
        View view = View.inflate(getContext(), R.layout.action_bar_title, null);
        titleTv = (TextView) view.findViewById(R.id.action_bar_title);
        titleTv.setText("设置");
        setCustomView(view);
        //设置操作栏
        setActionBar();
        setActionBarTextColor(getResources().getColor(R.color.black));
        setIcon(R.drawable.back);

        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new UserCenterAdapter();
        swipeRecyclerView.setAdapter(mAdapter);
        // The list is fixed, so paging in both directions is turned off.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setUpFetchEnable(false);
        mAdapter.setiUserCenterAdapterLisenter(new UserCenterAdapter.UserCenterAdapterLisenter() {
            @Override
            public void onChangePushSwitch(boolean isPush) {
                Log.e("onChangePushSwitch", isPush + "");
                setWasPush(isPush);
            }
        });
        swipeRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // getItem can return null for a position outside the data, so such clicks are
                // ignored.
                UserCenterItem item = ((UserCenterAdapter) adapter).getItem(position);
                if (item == null) {
                    return;
                }
                CommonParams params = null;
                // The codes come from setData: 3 opens the help URL, 5 opens the about page in
                // NativeWebFragment with its URL and title, and 6 asks to log out. Codes 1, 2 and
                // 4 do nothing here.
                switch (item.getItem()) {
                    case 3:

                        startWebActivity(getApp().getChatServer().getHelpUrl());
                        break;
                    case 5:

                        params = new CommonParams();
                        params.add("url", getApp().getChatServer().getAboutUrl());
                        params.add("title", "关于我们");

                        startActivity(NativeWebFragment.class, params);

                        break;
                    case 6:

                        exit();
                        break;
                    default:
                        break;
                }
            }
        });

        swipeRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh is cancelled at once because the rows never change.
                swipeRecyclerView.setRefreshing(false);
            }
        });
        // Dividers are one pixel high, and the adapter, acting as visibility provider, hides the
        // one at position 0.
        swipeRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(getActivity())
                .visibilityProvider(mAdapter).size(1).build());

        // Only the exact string "1" turns push on; any other value shows the switch as off.
        if (app.me.openPush.equals("1")) {
            setData(true);
        } else {
            setData(false);
        }


    }

    public void setData(boolean wasPush) {
        // Rows without a name become blank spacer rows. Positions and codes differ: 0 spacer, 1
        // blacklist (code 1), 2 push switch (code 2), 3 spacer, 4 help (code 3), 5 version (code
        // 4), 6 about (code 5), 7 spacer, 8 logout (code 6).
        List<UserCenterItem> itemList = new ArrayList<>();
        itemList.add(new UserCenterItem());
        UserCenterItem item_3 = new UserCenterItem();
        item_3.setName("黑名单");
        item_3.setItem(1);
        itemList.add(item_3);
        UserCenterItem item_1 = new UserCenterItem();
        item_1.setName("是否接收开播推送");
        // This is the only switch row, and its state starts as wasPush.
        item_1.setSwitch(true);
        item_1.setSwiftState(wasPush);
        item_1.setItem(2);
        itemList.add(item_1);
        itemList.add(new UserCenterItem());
        UserCenterItem item_2 = new UserCenterItem();
        item_2.setName("帮助与反馈");
        item_2.setItem(3);
        itemList.add(item_2);
        UserCenterItem item_4 = new UserCenterItem();
        item_4.setName("当前版本");
        item_4.setValue(Config.getVersion());
        item_4.setItem(4);
        itemList.add(item_4);
        UserCenterItem item_5 = new UserCenterItem();
        item_5.setName("关于我们");
        item_5.setItem(5);
        itemList.add(item_5);
        itemList.add(new UserCenterItem());
        UserCenterItem item_6 = new UserCenterItem();
        item_6.setName("退出登录");
        item_6.setItem(6);
        itemList.add(item_6);
        mAdapter.setNewData(itemList);
    }

    private void setWasPush(final boolean wasPush) {
        // The progress dialog is dismissed in both the success and error callbacks.
        showProgress("正在设置，请稍候...");
        // The server receives "open" or "close", while the local state is stored as "1" or "0".
        String label = wasPush ? "open" : "close";
        User service = RequestUtil.getInstance().getRetrofit().create(User.class);
        // Results are observed on the main thread because both callbacks touch the progress
        // dialog.
        service
                .updateOpenPush(label)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        dismissProgress();
                        // The local flag changes only after the request succeeds. On error it
                        // keeps its previous value, and onError handles the throwable.
                        if (wasPush)
                            app.me.openPush = "1";
                        else
                            app.me.openPush = "0";
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                        dismissProgress();
                    }
                });
    }


    private void exit() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.my_dialog, null);
        dialog.setView(dialogView);

        TextView my_dialog_title = (TextView) dialogView.findViewById(R.id.my_dialog_title);
        TextView my_dialog_sure = (TextView) dialogView.findViewById(R.id.my_dialog_sure);
        TextView my_dialog_cancel = (TextView) dialogView.findViewById(R.id.my_dialog_cancel);
        my_dialog_title.setText("确定要退出登录吗?");
        // The back button and outside taps cannot dismiss the dialog, so only its two buttons
        // close it.
        dialog.setCancelable(false);
        dialog.create();
        final AlertDialog customAlert = dialog.show();
        Window dialogWindow = customAlert.getWindow();
        // An empty BitmapDrawable replaces the window background, so the default dialog frame is
        // not drawn around the inflated layout.
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is two-thirds of the screen, so 1080 px gives 720, and the height wraps the
        // content. These attributes are changed after show, once the window exists.
        lp.width = screenWidth * 2 / 3; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        my_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
                // After the dialog is dismissed, the user is logged out, and the main activity is
                // finished if the activity manager still tracks one.
                com.raltedex.live.v2.dal.User.logout(getActivity());
                Activity activity = ActivityManagerUtil.getInstance().getActivity(MainActivity.class);
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        my_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });
    }
}
