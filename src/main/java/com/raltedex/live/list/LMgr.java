/*
 * Acts as a ListView adapter that takes its rows from an ILModel and its row views from an
 * IPreparer. config must be called first: it stores both, creates the empty row list and registers
 * this adapter as the model's responder. The request methods only ask the model to load. Results
 * come back through onDataLoadSucceed, which replaces or extends the list and calls
 * notifyDataSetChanged so that getView binds the rows again. Load-more callbacks reach the model
 * only when its shouldLoadMore returns true.
 */
package com.raltedex.live.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raltedex.live.common.utils.NSLog;

import java.util.ArrayList;
import java.util.List;

public class LMgr extends BaseAdapter implements OnLoadMoreListener, IResponder {

    protected List<LItemData> itemList;

    protected IPreparer iPreparer;
    protected ILModel ilModel;
    private static final boolean DEBUG = true;

    public void config(IPreparer iPreparer, ILModel ilModel) {
        this.iPreparer = iPreparer;
        this.ilModel = ilModel;

        this.itemList = new ArrayList<LItemData>();


        ilModel.setIResponse(this);
    }

    // choose cache or remote , must !
    public void requestCache() {
        ilModel.reloadFromCache();
    }

    public void requestRemote() {
        ilModel.reloadFromRemote();
    }

    public void requestSmart() {
        ilModel.reloadSmart();
    }

    public void onRelease() {
        ilModel.onRelease();

    }

    @Override
    public int getCount() {

        if (DEBUG) {
            NSLog.i(this, "cell 总数： " + itemList.size());
        }

        return itemList.size();
    }

    @Override
    public Object getItem(int i) {
        return itemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes whenever rows before it are
        // added or removed.
        return i;
    }

    /**
     * ListView recycles rows only within the same view type, so these two delegations keep a row
     * of one layout from being reused for another.
     */
    @Override
    public int getItemViewType(int position) {
        return iPreparer.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return iPreparer.getViewTypeCount();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        LItemData itemData = (LItemData) getItem(i);
        LItemView itemView = null;
        View row = convertView;
        // A null convertView means there is no row to recycle. A new item view is created and
        // stored as the row's tag, so that a later recycled row can find it again through getTag.
        if (convertView == null) {
            itemView = iPreparer.prepareItemView();
            row = itemView.create(LayoutInflater.from(viewGroup.getContext()));
            row.setTag(itemView);

        } else {
            itemView = (LItemView) convertView.getTag();
        }

        // setData runs before refresh on every bind, because a recycled item view still holds the
        // item it showed last.
        itemView.setData(itemData);
        itemView.refresh(itemData);

        return row;
    }

    @SuppressWarnings("unused")
    @Override
    public void onLoadMore() {
        if (ilModel.shouldLoadMore()) {
            ilModel.moreFromRemote();
        }
    }

    @Override
    public void onDataLoadSucceed(LModel.RequestType requestType, List list) {

        if (DEBUG) {
            NSLog.w(this, "数据请求成功！");
        }

        // A More result appends; Cache and Remote results replace the whole list. Example: with 20
        // rows, a More result of 10 gives 30 rows, while a Remote result of 10 gives 10.
        if (requestType == LModel.RequestType.More) {
            this.itemList.addAll(list);
        } else {
            this.itemList.clear();
            this.itemList.addAll(list);

            if (DEBUG) {
                NSLog.i(this, "jjjjjjjjj itemsize 的 size 是 : " + itemList.size());
            }
        }

        if (DEBUG) {
            NSLog.i(this, "当前adapter对象为： " + this.getClass().hashCode());
        }
        this.notifyDataSetChanged();


    }

    @Override
    public void onDataLoadFailed(LModel.RequestType requestType) {
        if (DEBUG) {
            NSLog.i(this, "数据请求失败！");
        }
    }

}
