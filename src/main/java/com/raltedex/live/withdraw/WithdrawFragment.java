/*
 * Withdrawal screen for the anchor-coin balance: it shows the balance and submits a whole-number
 * withdrawal amount. onCreateView binds the views, and onActivityCreated configures the custom top
 * bar and requests the balance. The balance callback shows the credit and stores the minimum in
 * limit. onClick checks the input against limit before sending the withdrawal request, and closes
 * the activity on success. The top-bar menu opens the withdrawal-record screen.
 */
package com.raltedex.live.withdraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TBalance;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.v2.activity.anchor.MyWithdrawRecord;
import com.raltedex.live.v2.common.utils.ChannelUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class WithdrawFragment extends BaseFragment {

    @BindView(R.id.withdraw_total)
    TextView withdrawTotal;
    @BindView(R.id.withdraw_money)
    EditText withdrawMoney;
    @BindView(R.id.withdraw_submit)
    TextView withdrawSubmit;
    @BindView(R.id.top_bar_title)
    TextView topBarTitle;
    @BindView(R.id.top_bar_menu)
    TextView topBarMenu;
    /**
     * Smallest allowed amount from the balance response; it stays 0 until that response arrives,
     * so earlier submissions are checked only against 0.
     */
    private int limit;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass's view is discarded; the returned view is the fragment_card_withdraw
        // layout inflated on the next line.
        View view = super.onCreateView(inflater,container,savedInstanceState);
        view = inflater.inflate(R.layout.fragment_card_withdraw, container, false);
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
        // The screen uses its own top bar views instead of the action bar.
        hideActionBar();
        setHasOptionsMenu(true);
        topBarTitle.setText(AppCompatApplication.ANCHOR_COIN + "收益");
        topBarMenu.setText(getString(R.string.withdraw_record));
        topBarMenu.setVisibility(View.VISIBLE);
        topBarMenu.setTextColor(getContext().getResources().getColor(R.color.action_bar_bg));
        RequestUtil.getInstance().getRetrofit().create(User.class).balance()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TBalance>() {
                    @Override
                    public void accept(TBalance tBalance) throws Exception {
                        int credit = tBalance.getCredit();
                        // The response may arrive after onDestroyView has nulled the bound views,
                        // so the field is checked first; limit is stored either way.
                        if (withdrawTotal != null) {
                            withdrawTotal.setText(credit+"");
                        }
                        limit = tBalance.getLimit();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        onError(e);
                    }
                });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.record_receive, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Nothing is handled here; every selection falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.top_bar_back, R.id.top_bar_menu,R.id.withdraw_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_bar_back:
                getActivity().onBackPressed();
                break;
            case R.id.top_bar_menu:
               startActivity(MyWithdrawRecord.class);
                break;
            case R.id.withdraw_submit:
                //提交
                withdrawMoney.setError(null);
                int coin = 0;
                String input = withdrawMoney.getText().toString().trim();
                try {
                    // parseInt rejects an empty string, non-digits and values beyond int range,
                    // all of which land in the catch below. For example, input " 150 " becomes 150
                    // after trim, and with limit 200 it is refused on the next check.
                    coin = Integer.parseInt(input);
                    if (coin < limit) {
                        showToast("提现" + AppCompatApplication.ANCHOR_COIN + "不能低于" + limit);
                        return;
                    }
                } catch (Exception e) {
                    showToast("提现" + AppCompatApplication.ANCHOR_COIN + "错误");
                    return;
                }
                // Only input that parsed and met the minimum reaches this point.
                showProgress("正在提交");
                // The amount is sent together with the channel name from ChannelUtil.
                RequestUtil.getInstance().getRetrofit().create(User.class).tixian(coin, ChannelUtil.getChannelName())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                dismissProgress();
                                // The fragment may have been detached while the request ran; in
                                // that case only the progress dialog is dismissed.
                                if (getActivity() == null) {
                                    return;
                                }
                                Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                                getActivity().finish();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                // Progress is dismissed on both paths so it cannot stay on screen
                                // after a failure.
                                dismissProgress();
                                WithdrawFragment.this.onError(e);
                            }
                        });
                break;

        }
    }
}
