/*
 * Lets the user request a withdrawal of part of a balance passed in through the fragment's params.
 * onActivityCreated shows the balance and help text and builds a dropdown of payout methods from
 * the app's configured codes; picking an item sets bankName. On submit the code checks the amount,
 * the minimum, the account, the holder name and the method, in that order. withDraw then posts the
 * request and, on success, goes back to the previous screen after a delay. Views are bound in
 * onCreateView and released in onDestroyView.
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
import com.raltedex.live.ui.AbstractSpinerAdapter;
import com.raltedex.live.ui.SpinerPopWindow;
import com.raltedex.live.v2.common.utils.ChannelUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 提现：立即提现
 */

public class WithdrawNowFragment extends BaseFragment
{

    Unbinder unbinder;
    @BindView(R.id.top_bar_back)
    ImageView topBarBack;
    @BindView(R.id.top_bar_title)
    TextView topBarTitle;
    @BindView(R.id.extension_record_total)
    TextView extensionRecordTotal;
    @BindView(R.id.withdraw_now_num)
    EditText withdrawNowNum;
    @BindView(R.id.withdraw_now_acount)
    EditText withdrawNowAcount;
    @BindView(R.id.withdraw_now_name)
    EditText withdrawNowName;
    @BindView(R.id.withdraw_now_submit)
    TextView withdrawNowSubmit;

    /**
     * Payout-method dropdown created in initStatusPWS; it is null until onActivityCreated has run.
     */
    private SpinerPopWindow incomeModelSPW;

    /**
     * Amount available to withdraw, read from the params key balance. It stays 0 when no params
     * are given, so any positive amount is then refused.
     */
    private int balance = 0;

    @BindView(R.id.withdraw_now_income_model)
    TextView withdrawNowIncomeModel;
    @BindView(R.id.withdraw_now_context)
    TextView withdrawNowContext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_withdraw_now, container, false);
        // The bindings are kept in unbinder and released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        hideActionBar();

        topBarTitle.setText("立即提现");

        // getParams may return null, and then balance keeps its default of 0.
        if (getParams() != null)
        {
            balance = getParams().getInt("balance");
        }

        extensionRecordTotal.setText(String.valueOf(balance));
        withdrawNowContext.setText(getApp().getShareWithdrawHelp());

        // The dropdown is built after the views are bound, since its item listener writes into
        // withdrawNowIncomeModel.
        initStatusPWS();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Releases the view bindings so the fragment holds no views after its view is destroyed.
        unbinder.unbind();
    }

    @OnClick({R.id.top_bar_back, R.id.withdraw_now_submit,R.id.withdraw_now_income_model})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.top_bar_back:
                getActivity().onBackPressed();
                break;
            case R.id.withdraw_now_submit:
                String nowNum = withdrawNowNum.getText().toString().trim();
                if(nowNum.equals("")){

                    showToast("请输入提现数量");
                    return;
                }
                // Text that is not an int, or is out of int range, is refused here.
                int num;
                try{
                    num = Integer.valueOf(nowNum);
                }catch(NumberFormatException e){
                    showToast("余额不足!");
                    return;
                }
                // The checks run in order, and the first failure shows a toast and stops: an
                // amount over the balance, then one below the app's minimum when that minimum is
                // non-zero. With a balance of 100 and a minimum of 10, 5 is refused as too small,
                // 150 is refused as over the balance, and 50 passes.
                if(num>balance){

                    showToast("余额不足!");

                }else if(getApp().getWithdrawAmount() != 0 && num<getApp().getWithdrawAmount()){

                    showToast("提现数量不能少于"+String.valueOf(getApp().getWithdrawAmount()));

                }else{

                    // The account, the holder name and a chosen method must all be present;
                    // bankName stays null until an item is picked in the dropdown.
                    String nowAcount = withdrawNowAcount.getText().toString().trim();
                    String nowName = withdrawNowName.getText().toString().trim();

                    if(nowAcount.equals("")){
                        showToast("请输入银行卡号或支付宝账号");
                        return;
                    }

                    if(nowName.equals("")){
                        showToast("请输入银行卡或支付宝开户名");
                        return;
                    }

                    if(bankName == null){
                        showToast("请选择提现方式");
                        return;
                    }

                    // The account text joins method, account and name, so 支付宝, abc and X give
                    // 支付宝:abc,用户名:X.
                    withDraw(num,bankName+":"+nowAcount+",用户名:"+nowName);
                }
                break;
            case R.id.withdraw_now_income_model:
                // Shows the dropdown under the method field at that field's width; the null check
                // ignores a tap made before the dropdown exists.
                if(incomeModelSPW!=null) {
                    incomeModelSPW.setWidth(withdrawNowIncomeModel.getWidth());
                    incomeModelSPW.myShowAsDropDown(view, withdrawNowIncomeModel);
                }
                break;
        }
    }

    private void withDraw(int money,String account){

        // The progress indicator is dismissed in both the success and the error consumer.
        showProgress("正在提交...");
        User user = RequestUtil.getInstance().getRetrofit().create(User.class);
        // The amount is sent as a string together with the channel name, and results are observed
        // on the main thread so the consumers can touch views.
        user.withDraw(String.valueOf(money),account,ChannelUtil.getChannelName()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        //成功
                        dismissProgress();
                        showLongCenterToast("提交成功");
                        // Waits 1500 ms so the toast can be seen, then goes back only if the
                        // fragment is still attached to an Activity.
                        new Handler().postDelayed(new Runnable() {
                            @Override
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
                        // onError handles the failure before the progress indicator is dismissed,
                        // and the screen stays open so the user can submit again.
                        onError(throwable);

                        dismissProgress();
                    }
                });
    }

    /**
     * Display label of the chosen payout method, used as the prefix of the submitted account text.
     */
    private String bankName;
    private void initStatusPWS() {
        // The configured value is a comma-separated list of codes, with 1, 2 and 3 mapped to the
        // three labels below. Other numbers are skipped, so 1,3 gives two items. A code that is
        // not an integer makes Integer.valueOf throw.
        final String[] mBankList = getApp().getWithdrawBank().split(",");
        final List<String> list = new ArrayList<>();
        for(String str:mBankList){
            switch (Integer.valueOf(str)){
                case 1:
                    list.add("银行卡");
                    break;
                case 2:
                    list.add("支付宝");
                    break;
                case 3:
                    list.add("微信");
                    break;
            }

        }
        incomeModelSPW = new SpinerPopWindow(getContext());
        incomeModelSPW.setSpinnerAdatperString(list);
        incomeModelSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                withdrawNowIncomeModel.setText(list.get(pos));
                incomeModelSPW.refreshData(pos);
                // Only positions 0 to 2 set bankName to the label at that position; a later item,
                // which can exist when codes repeat, leaves bankName unchanged.
                switch (pos){
                    case 0:
                        bankName = list.get(0);
                        break;
                    case 1:
                        bankName = list.get(1);
                        break;
                    case 2:
                        bankName = list.get(2);
                        break;
                }
            }
        });
    }
}
