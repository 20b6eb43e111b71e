/*
 * Adapter that fills one row per withdrawal record with its credit, its date and a status label.
 * BaseQuickAdapter inflates the row layout and calls convert for each item.
 */
package com.raltedex.live.v2.activity.anchor;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltedex.live.R;
import com.raltedex.live.http.data.TWithdrawRecordItem;
import com.raltedex.live.widget.ImageLoaderViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyWithdrawRecordAdapter extends BaseQuickAdapter<TWithdrawRecordItem,ImageLoaderViewHolder>{

    public MyWithdrawRecordAdapter(@Nullable List<TWithdrawRecordItem> data) {
        super(R.layout.my_withdraw_record_page_item, data);
    }

    @Override
    protected void convert(ImageLoaderViewHolder helper, TWithdrawRecordItem item) {

        // Credit is shown as String.valueOf(credit), with no extra formatting.
        helper.setText(R.id.withdraw_record_num,String.valueOf(item.getCredit()));

        // createAt is in seconds since the epoch (an int). The day shown follows the device's
        // default time zone and locale.
        Date date = new Date(item.getCreateAt() * 1000L);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        helper.setText(R.id.withdraw_record_date,format.format(date));

        // Status codes 0 to 3 pick a label and, except for 1, a text color. Any other value sets
        // neither the text nor the color.
        int isSecc=item.getIsSecc();
        switch (isSecc){
            case 0:
                helper.setText(R.id.withdraw_record_state,"待审核");
                helper.setTextColor(R.id.withdraw_record_state,Color.GRAY);
                break;
            case 1:
                helper.setText(R.id.withdraw_record_state,"已审核");
                break;
            case 2:
                helper.setText(R.id.withdraw_record_state,"已拒绝");
                helper.setTextColor(R.id.withdraw_record_state,Color.RED);
                break;
            case 3:
                helper.setText(R.id.withdraw_record_state,"已支付");
                helper.setTextColor(R.id.withdraw_record_state,Color.GREEN);
                break;
        }
    }
}
