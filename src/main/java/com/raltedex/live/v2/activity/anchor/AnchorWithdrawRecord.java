/*
 * A fragment that inflates a withdrawal-record layout, binds its RecyclerView through ButterKnife,
 * and fills the list with generated records once the activity exists. onCreateView must run before
 * onActivityCreated, because only the bind call there sets the RecyclerView field. onDestroyView
 * then releases that binding.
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
import java.util.List;

public class AnchorWithdrawRecord extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView; it stays null if the view
     * was never created.
     */
    Unbinder unbinder;
    WithdrawRecordAdapter withdrawRecordAdapter;
    @BindView(R.id.withdraw_rejcord_rcv)
    RecyclerView withdrawRejcordRcv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.my_view_withdraw_record_viewpager, container,
                false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ArrayList<WithdrawRecordModel> withdrawRecordModels=new ArrayList<>();
        // Builds 55 records for i from 0 to 54, each content string ending in its index, so the
        // last ends in 54; every record gets the same date and state.
        for (int i = 0; i < 55; i++) {
            WithdrawRecordModel withdrawRecordModel=new WithdrawRecordModel();
            withdrawRecordModel.setContent("提现钻石1000"+i);
            withdrawRecordModel.setDate("2019-06-03");
            withdrawRecordModel.setState("已打款");
            withdrawRecordModels.add(withdrawRecordModel);
        }

        withdrawRecordAdapter = new WithdrawRecordAdapter(withdrawRecordModels);
        // Without a layout manager the RecyclerView shows no items; LinearLayoutManager lays them
        // out as a vertical single column.
        withdrawRejcordRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        withdrawRejcordRcv.setAdapter(withdrawRecordAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls withdrawRejcordRcv, so the fragment keeps no reference to the destroyed
        // view hierarchy.
        unbinder.unbind();
    }


}
