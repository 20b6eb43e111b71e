/*
 * Shows the recharge screen: a header with the balance, payment methods and links, above a list of
 * purchase options filtered by the chosen payment method. On start it asks the Pay service for the
 * notice, menu and methods. refresh sorts the methods, hands them to the header and shows only the
 * menu items that list the first method's id. Tapping a method either opens its web page or
 * refilters the list. Tapping an item sends a purchase request and, by paytype, opens the returned
 * url or passes the order string to Alipay, and pull to refresh reloads both the options and the
 * user's balance.
 */
package com.raltedex.live.reload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raltedex.live.R;
import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TMenu;
import com.raltedex.live.http.data.TMethod;
import com.raltedex.live.http.rest.Pay;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.ui.NativeWebFragment;
import com.raltedex.live.util.Utils;
import com.raltedex.live.v2.activity.anchor.MyIncomeRecordPage;
import com.raltedex.live.v2.activity.anchor.MySharePage;
import com.raltedex.live.v2.activity.main.MainActivity;
import com.raltedex.live.v2.app.LocalStorage;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.base.CommonParams;
import com.raltedex.live.v2.common.utils.NetworkUtil;
import com.raltedex.live.widget.SwipeRecyclerVIew;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReloadFragment extends BaseFragment {
    /**
     * Found with findViewById in onCreateView rather than by ButterKnife, so unbind does not clear
     * it.
     */
    SwipeRecyclerVIew swipeRecyclerView;
    ReloadAdapter mAdapter;
    @BindView(R.id.top_bar_title)
    TextView topBarTitle;
    @BindView(R.id.top_bar_layout)
    LinearLayout topBarLayout;
    Unbinder unbinder;
    /**
     * Created in onActivityCreated; it holds the balance, the payment method grid and the current
     * selection that purchases read.
     */
    ReloadHeadView headView;

    /**
     * The full menu as returned by the server; sortMenuList filters copies of it and never changes
     * it.
     */
    private List<TMenu> menuList;//购买信息列表
    private List<TMethod> myTMethodList;//支付方式列表

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.my_fragment, container, false);
        swipeRecyclerView = (SwipeRecyclerVIew) contentView.findViewById(R.id.swipe_recycler_view);
        // Binds topBarTitle, topBarLayout and the back button; the Unbinder is kept so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        hideActionBar();

        topBarTitle.setText("充值");

        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new ReloadAdapter();
        headView = new ReloadHeadView(getActivity());
        // The header is the adapter's header view, so it scrolls with the list of menu items.
        mAdapter.addHeaderView(headView);

        swipeRecyclerView.setAdapter(mAdapter);
        mAdapter.setEnableLoadMore(false);

        // Shows the cached balance from app.me until loadMy fetches a fresh one on pull to
        // refresh.
        headView.setBalance("" + app.me.money);

        headView.incomeRecord.setOnClickListener(view -> {
            startActivity(MyIncomeRecordPage.class);
        });

        headView.getDiamond.setOnClickListener(view -> {
            startActivity(MySharePage.class);
        });

        headView.customer.setOnClickListener(view -> {
            startWebActivity(getApp().getChatServer().getHelpUrl());
        });

        // A method whose jump url contains http opens that page in NativeWebFragment with the
        // title 充值; any other method filters the list to the items that accept its id. By the time
        // this runs, the header has already made that method the selected one.
        headView.setOnItemClickListener((url, id) -> {
            if (null != url && !url.equals("") && url.contains("http")) {
                CommonParams params = new CommonParams();
                params.add("url", url);
                params.add("title", "充值");
                startActivity(NativeWebFragment.class, params);
            } else {
                mAdapter.setNewData(sortMenuList(id));
                mAdapter.notifyDataSetChanged();
            }
        });

        // Pull to refresh reloads both the menu and the balance, whereas the first load in this
        // method only calls refresh.
        swipeRecyclerView.setOnRefreshListener(() -> {
            refresh();

            loadMy();
        });

        swipeRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A negative selection means no method is chosen yet, as after refresh resets it
                // and before the server replies.
                if (headView.getSelectMethod() < 0) {
                    Toast.makeText(ReloadFragment.this.getActivity(), "请选择支付方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                TMenu menu = mAdapter.getItem(position);
                // Items with a zero or negative amount start no order.
                if (menu.getMoney() <= 0) {
                    return;
                }


                showProgress("正在生成充值订单...请稍等");

                Pay rest = RequestUtil.getInstance().getRetrofit().create(Pay.class);
                // Sends the item id and the selected method's t_index, not its id.
                rest.purchase(menu.getId(), headView.getSelectMethod())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> {
                            dismissProgress();

                            JSONObject obj = JSON.parseObject(s);
                            // For paytype 1, the "url" field of the response opens in an external
                            // viewer. Otherwise the "data" string, with &amp; turned back into &,
                            // goes to Alipay.
                            if (headView.getPaytype() == 1) {
                                newWeb(getActivity(), obj.getString("url"));
                            } else {
                                useApiPay(obj.getString("data").replace("&amp;","&"));
                            }


                        }, (err -> {
                            // The progress dialog is closed on failure too, after the error is
                            // reported.
                            onError(err);
                            dismissProgress();
                        }));
            }
        });

        // One-pixel dividers between rows, with the adapter deciding which rows get none.
        swipeRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .visibilityProvider(mAdapter)
                .size(1)
                .build());

        // Shows the spinner for the first load; the success callback in refresh turns it off.
        swipeRecyclerView.setRefreshing(true);
        refresh();

    }

    @Override
    public void onStart() {
        super.onStart();

        // Inside MainActivity this fragment's own top bar is hidden; this is checked on every
        // start.
        if (getActivity() instanceof MainActivity) {
            topBarLayout.setVisibility(View.GONE);
        }
    }

    //刷新充值信息
    public void refresh() {
        // Resets the selection to none, so purchases are refused until the new method list arrives
        // and setData picks its first entry.
        headView.setSelectMethod();
        Pay rest = RequestUtil.getInstance().getRetrofit().create(Pay.class);
        rest.moneyList().observeOn(AndroidSchedulers.mainThread()).subscribe(us -> {
            swipeRecyclerView.setRefreshing(false);
            headView.setRule(us.getNotice());

            // menuList must be assigned before sortMenuList runs below, since that method filters
            // it.
            menuList = us.getMenu(); //当前购买信息
            myTMethodList = sortMethod(us.getMethod());//按排序序号排列支付方式
            headView.setData(myTMethodList);
            // The list starts filtered by the first sorted method, matching the selection setData
            // has just made.
            mAdapter.setNewData(sortMenuList(myTMethodList.get(0).getId()));
        }, err -> {
            onError(err);
        });


    }

    //获取用户余额
    public void loadMy() {

        // The network type name is sent along with the user data request.
        String network_type = NetworkUtil.getNetworkTypeName(AppCompatApplication.getContext());

        User rest = RequestUtil.getInstance().getRetrofit().create(User.class);
        rest.userdata(0, network_type).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(us -> {
                    // The response replaces the shared app.me; token and cometToken are then taken
                    // from LocalStorage, so they hold the stored values and not whatever the
                    // response carried.
                    app.me = us;
                    app.me.token = LocalStorage.getItem("token");
                    app.me.cometToken = LocalStorage.getItem("cometToken");
                    headView.setBalance("" + app.me.money);
                }, (err) -> {
                    onError(err);
                });
    }

    private void newWeb(Context c, String urlstr) {
        Uri uri = Uri.parse(urlstr);
        // Opens the url with ACTION_VIEW, so the system picks an app to show the payment page.
        c.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }


    @OnClick({R.id.top_bar_back})
    public void onViewClicked() {
        // The top bar's back button acts like the system back key.
        getActivity().onBackPressed();
    }

    /**
     * 调用api的支付方式
     */
    public void useApiPay(final String infoStr) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread; the toast goes back
        // to the main thread. The result status "9000" counts as success.
        final Activity activity = getActivity();
        // The Activity is captured before the thread starts and is used both to build PayTask and
        // to post the toast.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(infoStr, true);
            Log.i("msp", result.toString());

            // On failure resultInfo is appended to the toast text, so the user sees Alipay's
            // message.
            String resultInfo = result.get("result");
            String resultStatus = result.get("resultStatus");
            if (TextUtils.equals(resultStatus, "9000")) {
                activity.runOnUiThread(() -> showLongCenterToast("支付成功"));
            } else {
                activity.runOnUiThread(() -> showLongCenterToast("支付失败" + resultInfo));
            }
        };


        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Orders methods by t_index: it sorts the index values with Utils.bubbleSort and, for each
     * sorted value, takes the first method with that index. For t_index values 3, 1, 2 and a
     * returned order 1, 2, 3, the result is the methods at positions 1, 2 and 0.
     */
    private List<TMethod> sortMethod(List<TMethod> list) {
        List<TMethod> sortedList = new ArrayList<TMethod>();
        int size = list.size();
        Integer index[] = new Integer[size];
        for (int i = 0; i < size; i++) {
            index[i] = list.get(i).getT_index();
        }
        Integer sortedIndex[] = Utils.bubbleSort(index, size);
        for (int j = 0; j < size; j++) {
            for (int k = 0; k < size; k++) {
                if (sortedIndex[j].intValue() == list.get(k).getT_index()) {
                    sortedList.add(list.get(k));
                    break;
                }
            }
        }
        return sortedList;

    }

    /**
     * Returns a copy of menuList holding only the items whose payMethodId string contains id as
     * text, so id 1 also matches a value with 12 in it.
     */
    private List<TMenu> sortMenuList(int id) {
        List<TMenu> menuRemoveList = new ArrayList<>();
        menuRemoveList.addAll(menuList);
        int num = 0;
        int size = menuList.size();
        for (int i = 0; i < size; i++) {
            if (!menuList.get(i).getPayMethodId().contains(String.valueOf(id))) {
                // Each earlier removal shifts later items left by one, so i - num is the item's
                // place in the copy. With payMethodId values "1,2", "3", "2" and id 2, i = 1
                // removes copy index 1 and num becomes 1. Had the third item also lacked 2, it
                // would have been removed at index 2 - 1 = 1.
                menuRemoveList.remove(i - num);
                num++;
            }
        }
        return menuRemoveList;
    }
}
