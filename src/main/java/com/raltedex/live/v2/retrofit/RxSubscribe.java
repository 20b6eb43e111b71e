/*
 * Base callback handed to the Api* wrappers: accept and onNext forward a decoded result to
 * _onNext, and onError turns a failure into a readable message for _onError. The failure is
 * checked in order of no network, server message, timeout, then a generic text. The held context
 * and message drive an optional LoadingDialog, which onError dismisses when a message was set and
 * a dialog exists.
 */
package com.raltedex.live.v2.retrofit;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.ui.LoadingDialog;
import com.raltedex.live.v2.common.utils.NetworkUtil;

import io.reactivex.functions.Consumer;

import java.net.SocketTimeoutException;

/**
 * Observable.subscribe(Consumer) calls only accept(). The Api* wrappers also pass onError as the
 * error consumer, so a failed request reaches _onError.
 */
public abstract class RxSubscribe<T> implements Consumer<T> {

    private LoadingDialog progressDialog;
    private Context mContext;
    /**
     * A null or empty text makes showDialog false.
     */
    private String msg;//加载等待提示

    public RxSubscribe(Context context, String msg) {
        this.mContext = context;
        this.msg = msg;
    }

    public RxSubscribe(Context context) {
        this(context, "努力加载中...");
    }

    /**
     * Leaves context and message null, so no dialog is shown or dismissed.
     */
    public RxSubscribe() {
    }

    protected boolean showDialog() {
        return !TextUtils.isEmpty(msg);
    }

    /**
     *   显示ProgressDialog
     */
    private void showProgress(String msg){
        progressDialog = new LoadingDialog(mContext);
        progressDialog.setCanceledOnTouchOutside(false);
        // The back key cancels the dialog, but the listener does nothing, so the request keeps
        // running.
        progressDialog.setCancelable(true);
        progressDialog.setTextColor(0xff7f7f7f);
        if (!TextUtils.isEmpty(msg)) {
            progressDialog.setText(msg);
        }
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        progressDialog.show();
    }


    public void onNext(T t) {
        _onNext(t);
    }

    public void onError(Throwable e) {
        e.printStackTrace();
        // Connectivity is tested first, so being offline wins over a timeout or a ServerException
        // message.
        if (!NetworkUtil.isConnected(AppCompatApplication.getInstance())) {
            _onError("网络不可用...");
        } else if (e instanceof ServerException) {
            _onError(e.getMessage());
        } else if (e instanceof SocketTimeoutException) {
            _onError("请求超时，请稍后再试...");
        } else {
            _onError("请求失败，请稍后再试...");
        }

        if (showDialog() && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void accept(T t) throws Exception {
        _onNext(t);
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);



}
