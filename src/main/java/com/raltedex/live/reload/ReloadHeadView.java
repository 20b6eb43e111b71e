/*
 * A header view for the recharge screen that shows the balance, the notice and a two-column grid
 * of payment methods, and keeps track of which method is selected. setData selects the first
 * method by default. A tap on a grid item records that method's t_index and paytype, then passes
 * its jump url and id to the registered ItemClickListener. The fragment reads getSelectMethod and
 * getPaytype when it starts a purchase.
 */
package com.raltedex.live.reload;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.http.data.TMethod;
import com.raltedex.live.reload.adapter.ReloadHeadAdapter;
import com.raltedex.live.widget.CoinTextView;

import java.util.List;

public class ReloadHeadView extends FrameLayout {
    public ItemClickListener mListener;
    public CoinTextView getDiamond;
    public ImageView customer;
    public TextView incomeRecord;
    private RecyclerView recyclerView;
    private ReloadHeadAdapter reloadHeadAdapter;
    /**
     * -1 means no method is chosen; otherwise it holds the chosen method's t_index, not its grid
     * position.
     */
    private int selectMethod = -1;
    /**
     * The paytype of the chosen method; the fragment opens a url instead of calling Alipay when
     * this is 1.
     */
    public int paytype = 0;

    public ReloadHeadView(@NonNull Context context) {
        super(context);

        inflate(context, R.layout.headview_reload, ReloadHeadView.this);

        recyclerView = (RecyclerView) findViewById(R.id.reload_method);

        getDiamond = (CoinTextView) findViewById(R.id.reload_get_diamond);

        customer = (ImageView) findViewById(R.id.reload_customer);

        incomeRecord = (TextView) findViewById(R.id.headview_reload_income_record);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
    }


    public void setData(List<TMethod> list) {

        reloadHeadAdapter = new ReloadHeadAdapter();
        // The first entry of list is selected by default, so list must hold at least one method.
        selectMethod = list.get(0).getT_index();
        paytype = list.get(0).getPaytype();

        // mListener must be set before any method is tapped; the selection is updated before it is
        // called.
        reloadHeadAdapter.setOnItemClickListener(position -> {
                //选择充值方式
                selectMethod = list.get(position).getT_index();
                paytype = list.get(position).getPaytype();
                mListener.onItemClick(list.get(position).getJumpUrl(), list.get(position).getId());

        });

        recyclerView.setAdapter(reloadHeadAdapter);
        reloadHeadAdapter.setNewData(list);
    }

    /**
     * Looks the view up on each call.
     */
    public void setRule(String s) {
        ((TextView) findViewById(R.id.reload_rule)).setText(s);
    }

    public void setBalance(String s) {
        ((TextView) findViewById(R.id.reload_balance)).setText(s);
    }

    public int getSelectMethod() {
        return selectMethod;
    }

    /**
     * Clears the selection back to -1; setData sets it again.
     */
    public void setSelectMethod() {
        selectMethod = -1;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(String url, int id);
    }
}
