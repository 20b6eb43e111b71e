/*
 * Fragment that lists the current user's withdrawal records. Once the activity is created it sets
 * the title and sends one request for app.me.uid, with a progress dialog shown while the request
 * runs. On success it builds a MyWithdrawRecordAdapter from the response list and attaches it to
 * the RecyclerView. onDestroyView cancels a request that is still running before unbinding.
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
import com.raltedex.live.http.data.TWithdrawRecord;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.v2.app.app;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MyWithdrawRecord extends BaseFragment {

    @BindView(R.id.top_bar_title)
    TextView topBarTitle;
    @BindView(R.id.withdraw_record_rcv)
    RecyclerView withdrawRecordRcv;
    Unbinder unbinder;
    /**
     * The withdraw record request, kept so onDestroyView can cancel it if it has not finished.
     */
    private Disposable withdrawDisposable;

    MyWithdrawRecordAdapter myWithdrawRecordAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_view_withdraw_record_page, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        hideActionBar();
        topBarTitle.setText(getActivity().getString(R.string.withdraw_record));
        // Called only from onActivityCreated, so the list is not fetched again when the page
        // resumes.
        getData();
    }

    private void getData() {
        showProgress("正在加载，请稍候...");
        withdrawDisposable = RequestUtil.getInstance().getRetrofit()
                .create(User.class).withdraRrecord(app.me.uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TWithdrawRecord>() {
                    @Override
                    public void accept(TWithdrawRecord tWithdrawRecordItems) throws Exception {
                        // A new adapter and layout manager are set on each success; observing on
                        // the main thread allows these view calls.
                        myWithdrawRecordAdapter = new MyWithdrawRecordAdapter(tWithdrawRecordItems.getList());
                        withdrawRecordRcv.setLayoutManager(new LinearLayoutManager(getContext()));
                        withdrawRecordRcv.setAdapter(myWithdrawRecordAdapter);
                        dismissProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error goes to the base class's onError, and the progress dialog is
                        // closed on both paths.
                        onError(throwable);
                        dismissProgress();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isDisposed() is also true once the request has completed, so the dialog is only closed
        // here for a request that was still running.
        if (withdrawDisposable != null && !withdrawDisposable.isDisposed()) {
            withdrawDisposable.dispose();
            dismissProgress();
        }
        // The unbind comes after the dispose, so a late callback cannot reach the cleared view
        // fields.
        unbinder.unbind();
    }

    @OnClick(R.id.top_bar_back)
    public void onViewClicked() {
        getActivity().onBackPressed();
    }
}
