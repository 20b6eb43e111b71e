/*
 * List adapter for income records that fills each row of the my_income_record_page_item layout
 * with an item's amount, payment date and paid state.
 */
package com.raltedex.live.v2.activity.anchor;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltedex.live.R;
import com.raltedex.live.http.data.TIncomeRecordItem;
import com.raltedex.live.widget.ImageLoaderViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyIncomeRecordAdapter extends BaseQuickAdapter<TIncomeRecordItem, ImageLoaderViewHolder> {
    public MyIncomeRecordAdapter( @Nullable List<TIncomeRecordItem> data) {
        super(R.layout.my_income_record_page_item, data);
    }

    @Override
    protected void convert(ImageLoaderViewHolder helper, TIncomeRecordItem item) {
        helper.setText(R.id.income_record_num, String.valueOf(item.getAmount()));
        // paytime is passed to Date as milliseconds since the epoch and formatted as
        // year-month-day in the device's default time zone. A paytime of 0 shows 1970-01-01 in
        // UTC.
        Date date = new Date(item.getPaytime());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        String dateString = dateFormat.format(date);
        helper.setText(R.id.income_record_date,dateString);
        // Only status 2 gets the first label; any other value, including unexpected ones, shows
        // the second.
        helper.setText(R.id.income_record_state,item.getStatus()==2?"已支付":"未支付");
    }
}
