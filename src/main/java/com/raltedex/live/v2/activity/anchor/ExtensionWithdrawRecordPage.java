/*
 * Shows withdrawal records in a vertical RecyclerView. onCreateView inflates the view and binds
 * it, then onActivityCreated builds three WithdrawRecordModel entries in code, each with content,
 * date and state text, and hands them to a WithdrawRecordAdapter.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.v2.model.WithdrawRecordModel;

import java.util.ArrayList;

public class ExtensionWithdrawRecordPage extends BaseFragment {
    @BindView(R.id.withdraw_rejcord_rcv)
    RecyclerView withdrawRejcordRcv;
    /**
     * Set in onCreateView and used in onDestroyView to release the RecyclerView binding.
     */
    Unbinder unbinder;

    WithdrawRecordAdapter withdrawRecordAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_view_withdraw_record_viewpager, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //        加假数据
        ArrayList<WithdrawRecordModel> list = new ArrayList<>();
        WithdrawRecordModel withdrawRecordModel = new WithdrawRecordModel();
        withdrawRecordModel.setContent("提现钻石1000");
        withdrawRecordModel.setDate("2019-06-03");
        withdrawRecordModel.setState("已打款");
        list.add(withdrawRecordModel);

        WithdrawRecordModel withdrawRecordModel2 = new WithdrawRecordModel();
        withdrawRecordModel2.setContent("提现钻石1500");
        withdrawRecordModel2.setDate("2019-06-04");
        withdrawRecordModel2.setState("审核中");
        list.add(withdrawRecordModel2);

        WithdrawRecordModel withdrawRecordModel3 = new WithdrawRecordModel();
        withdrawRecordModel3.setContent("提现钻石2000");
        withdrawRecordModel3.setDate("2019-06-05");
        withdrawRecordModel3.setState("已拒绝");
        list.add(withdrawRecordModel3);

        withdrawRecordAdapter = new WithdrawRecordAdapter(list);
        // LinearLayoutManager lays the rows out vertically by default.
        withdrawRejcordRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        withdrawRejcordRcv.setAdapter(withdrawRecordAdapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound RecyclerView after the superclass has torn down the view.
        unbinder.unbind();
    }

}
