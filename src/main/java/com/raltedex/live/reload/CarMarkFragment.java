/*
 * Shows the user's vehicles as a swipe-to-refresh list in one of two modes picked by the pager
 * position: a catalogue split into luxury and level sections, or the cars the user owns. refresh
 * loads the catalogue from roomGiftList and keeps it in CarDataManager. The owned mode then calls
 * myFetchDriver and joins its records against that stored catalogue, so the catalogue must be
 * loaded first. Taps on a car arrive through CarEventLisenter and open confirm dialogs that call
 * buyCar, receiveCar or activatiCar. A confirmed buy or receive posts a CarEvent, which makes an
 * owned-mode page reload.
 */
package com.raltedex.live.reload;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.common.utils.ToastUtil;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TCar;
import com.raltedex.live.http.data.TCarMyData;
import com.raltedex.live.http.rest.Pay;
import com.raltedex.live.reload.adapter.CarDataManager;
import com.raltedex.live.reload.adapter.CarEventLisenter;
import com.raltedex.live.reload.adapter.CarMarkAdapter;
import com.raltedex.live.reload.bean.TCarTypeBean;
import com.raltedex.live.reload.event.CarEvent;
import com.raltedex.live.v2.activity.anchor.MySharePage;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.widget.SwipeRecyclerVIew;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarMarkFragment extends BaseFragment {
    public static final int MASK_TYPE = 0;
    public static final int MY_TYPE = 1;
    /**
     * Set from the pager position in onActivityCreated; refresh treats MASK_TYPE as the catalogue
     * and every other value as the owned list.
     */
    private int pageType = MASK_TYPE;
    SwipeRecyclerVIew swipeRecyclerView;
    /**
     * Backing list handed to the adapter; progressMarkData and progressMyData clear it and refill
     * it through the adapter's addData as pairs of header and car-row items.
     */
    private List<TCarTypeBean> carListDataList = new ArrayList<>();

    private CarMarkAdapter mAdapter;
    Unbinder unbinder;
    private View emptyView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_mark,container,false);
        this.swipeRecyclerView= (SwipeRecyclerVIew) view.findViewById(R.id.swipe_recycler_view);
        // The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Inflated without a parent so it can be handed to the adapter later as its empty view
        // when a request yields no cars.
        emptyView = inflater.inflate(R.layout.list_empty_view, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tab position 0 gives MASK_TYPE and position 1 gives MY_TYPE.
        pageType = FragmentPagerItem.getPosition(getArguments());
        hideActionBar();
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CarMarkAdapter(carListDataList);
        // Each request returns the full list, so paging is turned off.
        mAdapter.setEnableLoadMore(false);
        swipeRecyclerView.setAdapter(mAdapter);
        swipeRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // The spinner shows until the first request below ends. Success and error handlers clear
        // it.
        swipeRecyclerView.setRefreshing(true);
        mAdapter.setiCarEventLisenter(new CarEventLisenter() {
            @Override
            public void onCarPay(final TCar car) {

                // Buying needs the balance to reach the car's requirement, and equal counts: a
                // balance of 500 against a requirement of 500 opens the confirm dialog.
                if (app.me.getMoney() >= car.getNeedRequire()) {
                    // 余额充足
                    new AlertDialog.Builder(getActivity()).setTitle("是否购买").setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_alert_dialog, R.id.text, getResources().getStringArray(R.array.defaultButton)),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the first entry of the defaultButton array confirms;
                                    // any other entry just closes the dialog.
                                    if (which == 0) {
                                        buyCar(car);
                                    }
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else {
                    // 余额不足
                    new AlertDialog.Builder(getActivity()).setTitle("余额不足，请充值").setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_alert_dialog, R.id.text, getResources().getStringArray(R.array.carMoreBtns)),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The first entry opens the top-up screen, the second only
                                    // closes, and any later entry opens the share page.
                                    if (which == 0) {
                                        startActivity(ReloadFragment.class);
                                    } else if (which == 1) {
                                    } else {
                                        startActivity(MySharePage.class);
                                    }
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            }
            @Override
            public void onCarReceive(final TCar car) {
                Log.e("onCarPay", "获得");
                new AlertDialog.Builder(getActivity()).setTitle("是否领取该座驾").setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_alert_dialog, R.id.text, getResources().getStringArray(R.array.defaultButton)),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    receiveCar(car);
                                }
                                dialog.dismiss();
                            }
                        }).create().show();

            }

            @Override
            public void onCarReceiveNoBalance(TCar tCar) {
                // 余额不足
                new AlertDialog.Builder(getActivity()).setTitle("达到相应等级即可获得").setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_alert_dialog, R.id.text, getResources().getStringArray(R.array.carMoreBtns)),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only entries past the second do anything here, opening the share
                                // page; the first two just close the dialog.
                                if (which == 0) {
                                } else if (which == 1) {
                                } else {
                                    startActivity(MySharePage.class);
                                }
                                dialog.dismiss();
                            }
                        }).create().show();
            }

            @Override
            public void onCarActivation(final TCar car) {
                new AlertDialog.Builder(getActivity()).setTitle("是否激活此坐骑").setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_alert_dialog, R.id.text, getResources().getStringArray(R.array.defaultButton)),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    activatiCar(car);
                                }
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
        // The first load runs after the adapter, listener and spinner are set up, since the
        // response handlers use them.
        refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Catalogue mode always fetches the catalogue and caches it in CarDataManager. Owned mode
     * reuses that cache when it holds at least one car and otherwise fetches it first, because
     * progressMyData takes names, images and prices from the catalogue.
     */
    public void refresh(){
        if (pageType == MASK_TYPE) {
            RequestUtil.getInstance().getRetrofit().create(Pay.class).roomGiftList().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<TCar>>() {
                        @Override
                        public void accept(List<TCar> tCarList) throws Exception {
                            swipeRecyclerView.setRefreshing(false);
                            // Cached so the owned-list tab can join against it without another
                            // catalogue request.
                            CarDataManager.getInstance().setCarList(tCarList);
                            progressMarkData(tCarList);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The spinner is cleared on failure too, or it would keep spinning
                            // after the error.
                            swipeRecyclerView.setRefreshing(false);
                            onError(throwable);
                        }
                    });
        } else {
            if(CarDataManager.getInstance().getCarList()!=null&&CarDataManager.getInstance().getCarList().size()>0){
                fetchMyCarList();
            }else{
                RequestUtil.getInstance().getRetrofit().create(Pay.class).roomGiftList().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<TCar>>() {
                            @Override
                            public void accept(List<TCar> tCarList) throws Exception {
                                CarDataManager.getInstance().setCarList(tCarList);
                                // An empty catalogue leaves nothing to join owned cars to, so the
                                // empty view is shown without making the second request.
                                if(tCarList!=null&&tCarList.size()>0){
                                    fetchMyCarList();
                                }else{
                                    mAdapter.setEmptyView(emptyView);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                swipeRecyclerView.setRefreshing(false);
                                onError(throwable);
                            }
                        });
            }

        }

    }

    /**
     * Fetches the records the user owns; a null or empty list shows the empty view instead of
     * building rows.
     */
    private void fetchMyCarList(){
        RequestUtil.getInstance().getRetrofit().create(Pay.class).myFetchDriver().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TCarMyData>() {
                    @Override
                    public void accept(TCarMyData tCarMyData) throws Exception {
                        swipeRecyclerView.setRefreshing(false);
                        if (tCarMyData.getList() != null && tCarMyData.getList().size() > 0) {
                            progressMyData(tCarMyData.getList());
                        } else {
                            mAdapter.setEmptyView(emptyView);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        swipeRecyclerView.setRefreshing(false);
                        onError(throwable);
                    }
                });
    }




    /**
     * Splits the catalogue into type 1 (luxury) and every other type (level), then adds a header
     * item (item type 0) followed by one row item (item type 1) holding that whole group. For
     * types [1, 2, 1] the adapter gets four items: luxury header, a row of two cars, level header,
     * a row of one car. A group with no cars adds nothing.
     */
    private void progressMarkData(List<TCar> tCarList) {
        //处理数据
        carListDataList.clear();
        // Redraws right after clearing so the old rows disappear before the new ones are appended.
        mAdapter.notifyDataSetChanged();
        List<TCar> luxuryCars = new ArrayList<>();
        List<TCar> levelCars = new ArrayList<>();
        for (TCar temp : tCarList) {
            if (temp.getType() == 1) {
                luxuryCars.add(temp);
            } else {
                levelCars.add(temp);
            }
        }
        if (luxuryCars.size() > 0) {
            TCarTypeBean typeBean = new TCarTypeBean();
            typeBean.setClassName("豪华座驾");
            typeBean.setItemType(0);
            TCarTypeBean luxuryRow = new TCarTypeBean();
            luxuryRow.settCarList(luxuryCars);
            luxuryRow.setItemType(1);
            // stateTye tells the row which group it holds: 0 for luxury here, 1 for level below, 2
            // for owned rows in progressMyData.
            luxuryRow.setStateTye(0);
            mAdapter.addData(typeBean);
            mAdapter.addData(luxuryRow);
        }
        if (levelCars.size() > 0) {
            TCarTypeBean typeBean = new TCarTypeBean();
            typeBean.setClassName("等级座驾");
            typeBean.setItemType(0);
            TCarTypeBean levelRow = new TCarTypeBean();
            levelRow.settCarList(levelCars);
            levelRow.setItemType(1);
            levelRow.setStateTye(1);
            mAdapter.addData(typeBean);
            mAdapter.addData(levelRow);
        }
    }

    /**
     * Joins each owned record to every catalogue entry whose did equals its driverId and builds a
     * new car from both: display and price fields from the catalogue, id, uid, driverId and expiry
     * from the owned record, flagged as owned. Each matching pair adds one car, so two owned
     * records for the same catalogue id give two cars, while records with no catalogue match are
     * dropped. Results follow catalogue order.
     */
    private void progressMyData(List<TCar> tCarList) {
        carListDataList.clear();
        List<TCar> my = new ArrayList<>();

        // Reads the catalogue cached by refresh; this method is only reached after refresh or its
        // callback has seen that catalogue non-empty.
        for (TCar rawCar : CarDataManager.getInstance().getCarList()) {
            for(TCar temp:tCarList){
                if(temp.getDriverId()==rawCar.getDid()){
                    TCar myCar = new TCar();
                    myCar.setAnimationTime(rawCar.getAnimationTime());
                    myCar.setAnimationUrl(rawCar.getAnimationUrl());
                    myCar.setDay(rawCar.getDay());
                    myCar.setImageUrl(rawCar.getImageUrl());
                    myCar.setId(temp.getId());
                    myCar.setName(rawCar.getName());
                    myCar.setMy(true);
                    myCar.setSubmeterId(rawCar.getSubmeterId());
                    myCar.setNeedRequire(rawCar.getNeedRequire());
                    myCar.setType(rawCar.getType());
                    myCar.setUid(temp.getUid());
                    myCar.setDriverId(temp.getDriverId());
                    myCar.setExpirTime(temp.getExpirTime());
                    myCar.setDid(rawCar.getDid());
                    my.add(myCar);
                }
            }

        }

        // When nothing matched, no header or row is added.
        if (my.size() > 0) {
            TCarTypeBean typeBean = new TCarTypeBean();
            typeBean.setClassName("我的座驾");
            typeBean.setItemType(0);
            TCarTypeBean myRow = new TCarTypeBean();
            myRow.settCarList(my);
            myRow.setItemType(1);
            myRow.setStateTye(2);
            mAdapter.addData(typeBean);
            mAdapter.addData(myRow);
        }
    }




    /**
     * A progress dialog stays up until the request ends. On success a dialog offers to post a
     * CarEvent so owned-mode pages reload; on failure the error goes to onError and a toast.
     */
    private void buyCar(TCar tCar) {
        showProgress("正在购买...");
        RequestUtil.getInstance().getRetrofit().create(Pay.class).payDriver(tCar.getDid(),tCar.getDid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        new AlertDialog.Builder(getActivity()).setTitle("座驾已获得，请到“我的座驾”选择心仪的坐骑！").setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_alert_dialog, R.id.text, getResources().getStringArray(R.array.defaultButton)),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the first entry posts the event; other entries just
                                        // close the dialog.
                                        if (which == 0) {
                                            CarEvent event = new CarEvent();
                                            EventBus.getDefault().post(event);
                                        }
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                        dismissProgress();
                        ToastUtil.showToast(getContext(),"购买失败",1);
                    }
                });
    }


    /**
     * Sends the same payDriver request as buyCar and handles the reply the same way.
     */
    private void receiveCar(TCar tCar) {

        showProgress("正在领取...");
        RequestUtil.getInstance().getRetrofit().create(Pay.class).payDriver(tCar.getDid(),tCar.getDid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        new AlertDialog.Builder(getActivity()).setTitle("座驾已获得，请到“我的座驾”选择心仪的坐骑！").setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_alert_dialog, R.id.text, getResources().getStringArray(R.array.defaultButton)),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == 0) {
                                            CarEvent event = new CarEvent();
                                            EventBus.getDefault().post(event);
                                        }
                                        dialog.dismiss();
                                    }
                                }).create().show();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                        dismissProgress();
                        ToastUtil.showToast(getContext(),"购买失败",1);
                    }
                });
    }

    /**
     * Runs on the main thread so refresh can touch views; only an owned-mode page reloads, and
     * catalogue pages ignore the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CarEvent carEvent) {
        if(pageType==MY_TYPE){
            refresh();
        }
    }


    /**
     * Asks settingDriver to make the given owned car the active one.
     */
    private void activatiCar(final TCar temp) {
        showProgress("正在激活中...");
        RequestUtil.getInstance().getRetrofit().create(Pay.class).settingDriver(temp.getDriverId(),temp.getDriverId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        //激活成功
                        dismissProgress();
                        Log.e("accept",s);
                        // The new id is stored on the shared user object before the redraw, so
                        // rows rebind against the car just activated.
                        app.me.driverId = temp.getDriverId();
                        mAdapter.notifyDataSetChanged();
                        ToastUtil.showToast(getContext(), "激活成功", 1);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                        dismissProgress();
                        ToastUtil.showToast(getContext(), "激活失败", 1);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        unbinder.unbind();
    }
}
