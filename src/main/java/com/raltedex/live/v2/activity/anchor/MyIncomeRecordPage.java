/*
 * Fragment that lists the current user's income records. After the activity is created, it hides
 * the action bar, sets the title, shows a progress indicator and requests the records for
 * app.me.uid. The response is observed on the main thread, where a MyIncomeRecordAdapter is built
 * over its list and attached to the RecyclerView. Both the success path and the error path dismiss
 * the progress indicator. onDestroyView cancels the pending request before clearing the bindings.
 */
package com.raltedex.live.v2.activity.anchor;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TIncomeRecord;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.v2.app.app;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MyIncomeRecordPage extends BaseFragment {

    @BindView(R.id.top_bar_title)
    TextView topBarTitle;
    @BindView(R.id.income_record_rcv)
    RecyclerView incomeRecordRcv;
    Unbinder unbinder;
    MyIncomeRecordAdapter myIncomeRecordAdapter;
    private Disposable incomeRecordDisposable;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_income_record_page,container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideActionBar();
        // topBarTitle is already bound at this point, because onCreateView runs before
        // onActivityCreated.
        topBarTitle.setText("充值记录");
        getData();

    }
    private void getData() {
        // Shown before subscribing; both callbacks below dismiss it, so neither outcome leaves it
        // on screen.
        showProgress("正在加载，请稍候...");
        incomeRecordDisposable = RequestUtil.getInstance().getRetrofit().create(User.class)
                .incomeRrecord(app.me.uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TIncomeRecord>() {
                    @Override
                    public void accept(TIncomeRecord tError) throws Exception {
                        // A new adapter and layout manager replace any earlier ones on each
                        // response.
                        myIncomeRecordAdapter = new MyIncomeRecordAdapter(tError.getList());
                        incomeRecordRcv.setLayoutManager(new LinearLayoutManager(getContext()));
                        incomeRecordRcv.setAdapter(myIncomeRecordAdapter);
                        dismissProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error is reported through the base fragment before the progress
                        // indicator is dismissed.
                        onError(throwable);
                        dismissProgress();
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing first keeps a late response from using incomeRecordRcv after unbind has nulled
        // it.
        if (incomeRecordDisposable != null) {
            incomeRecordDisposable.dispose();
        }
        unbinder.unbind();
    }

    @OnClick(R.id.top_bar_back)
    public void onViewClicked() {
        getActivity().onBackPressed();
    }
}
