/*
 * Fragment screen where the user enters an amount to withdraw from a balance passed in through its
 * parameters. onCreateView inflates and binds the views, and onActivityCreated fills in the title,
 * the balance and the help text. onViewClicked checks the typed amount against that balance before
 * withDraw sends it. On success the screen shows a toast and goes back after a delay; on failure
 * the error goes to onError.
 */
package com.raltedex.live.v2.activity.anchor;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.v2.common.utils.ChannelUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class IncomeToPlatform extends BaseFragment {

    @BindView(R.id.top_bar_back)
    ImageView topBarBack;
    @BindView(R.id.top_bar_title)
    TextView topBarTitle;
    @BindView(R.id.income_to_platform_total)
    TextView incomeToPlatformTotal;
    @BindView(R.id.income_to_platform_num)
    EditText incomeToPlatformNum;
    @BindView(R.id.income_to_platform_submit)
    TextView incomeToPlatformSubmit;
    @BindView(R.id.income_to_platform_context)
    TextView incomeToPlatformContext;
    Unbinder unbinder;

    /**
     * Set once from the parameters in onActivityCreated; only the submit check reads it.
     */
    private int balance = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_income_to_platform, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideActionBar();
        // The parameters must carry a "title" string and a "balance" int.
        topBarTitle.setText(getParams().getString("title"));
        balance = getParams().getInt("balance");

        incomeToPlatformTotal.setText(String.valueOf(balance));
        incomeToPlatformContext.setText(getApp().getShareWithdrawHelp());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so anything that runs after the view is
        // destroyed must not touch them.
        unbinder.unbind();
    }

    @OnClick({R.id.top_bar_back, R.id.income_to_platform_submit, R.id.income_to_platform_num})
    public void onViewClicked(View view) {
        // The amount field is bound to this handler too but has no case here, so tapping it does
        // nothing.
        switch (view.getId()) {
            case R.id.top_bar_back:
                getActivity().onBackPressed();
                break;
            case R.id.income_to_platform_submit:
                // Trimming lets input such as " 50 " pass: with a balance of 100 it parses to 50
                // and is submitted, while "150" is refused as above the balance.
                String num = incomeToPlatformNum.getText().toString().trim();
                if(num.equals("")) {
                    showToast("请输入提现数量");
                    return;
                }

                // Text that is not an int, or is out of int range, is refused here.
                int amount;
                try {
                    amount = Integer.valueOf(num);
                } catch (NumberFormatException e) {
                    showToast("请输入提现数量");
                    return;
                }

                if(amount >balance) {
                    showToast("余额不足!");
                    return;
                }

                withDraw(amount);
                break;
        }
    }

    private void withDraw(int num) {
        showProgress("正在提交...");
        RequestUtil.getInstance().getRetrofit()
                .create(User.class)
                .withDraw(String.valueOf(num), "", ChannelUtil.getChannelName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        showLongCenterToast("提交成功");

                        // The Handler is created inside this main-thread callback, so it posts to
                        // the main thread. The back press runs after 1500 ms and is skipped if the
                        // fragment is no longer attached to an activity.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable(){
                            public void run() {
                                if (getActivity() != null) {
                                    getActivity().onBackPressed();
                                }
                            }
                        }, 1500);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                        dismissProgress();
                    }
                });


    }
}
