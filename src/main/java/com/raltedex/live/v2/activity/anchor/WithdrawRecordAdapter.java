/*
 * Shows withdrawal records in a list, binding each WithdrawRecordModel's content and date text
 * into one row of my_view_withdraw_record_item.
 */
package com.raltedex.live.v2.activity.anchor;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltedex.live.R;
import com.raltedex.live.v2.model.WithdrawRecordModel;
import com.raltedex.live.widget.ImageLoaderViewHolder;

import java.util.ArrayList;

/**
 * @description 提现记录
 */

public class WithdrawRecordAdapter extends BaseQuickAdapter<WithdrawRecordModel, ImageLoaderViewHolder>
{

    public WithdrawRecordAdapter(ArrayList<WithdrawRecordModel> data)
    {
        super(R.layout.my_view_withdraw_record_item, data);
    }

    @Override
    protected void convert(ImageLoaderViewHolder helper, WithdrawRecordModel item)
    {
        // Called for each row; the model's strings go straight into the two TextViews with no
        // formatting.
        helper.setText(R.id.withdraw_record_content,item.getContent());
        helper.setText(R.id.withdraw_record_date,item.getDate());
    }
}
