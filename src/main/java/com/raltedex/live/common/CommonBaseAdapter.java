/*
 * Base list adapter that holds a List and builds row views through the ItemView that a subclass
 * returns from getItemView. getView makes a new ItemView and stores it in the row's tag when no
 * recycled view is offered, otherwise reuses the tagged one, then calls refresh with the element
 * at that position. Elements are cast to TUser there, so the list must hold TUser instances
 * whatever T is.
 */
package com.raltedex.live.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.http.data.TUser;

import java.util.List;

public abstract class CommonBaseAdapter<T> extends BaseAdapter
{

    private boolean DEBUG = true;

    private List<T> mDatas;
    private Context mContext;
    private AbsListView mListView;

    public CommonBaseAdapter(Context context, List<T> list)
    {
        this.mDatas = list;
        this.setData(list);
    }

    public CommonBaseAdapter(List<T> list)
    {
        this.setData(list);
    }

    @Override
    public int getCount()
    {
        if (DEBUG)
        {
            // DEBUG is always true, so this logs on every call; a null list throws here before the
            // size is returned.
            NSLog.i(this, "mData的大小是： " + mDatas.size());

        }
        return mDatas.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an item's id changes when earlier items are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        ItemView itemView;
        // A recycled view carries its ItemView in the tag, so only new rows are inflated.
        if (convertView == null)
        {
            itemView = this.getItemView();
            view = itemView.create(LayoutInflater.from(parent.getContext()));
            view.setTag(itemView);

        } else
        {
            view = convertView;
            itemView = (ItemView) view.getTag();
        }
        itemView.refresh((TUser)mDatas.get(position));
        return view;
    }

    public abstract ItemView getItemView();

    public List<T> getData()
    {
        return mDatas;
    }

    /**
     * Replaces the reference only; nothing here calls notifyDataSetChanged, so the caller must do
     * that for the list to redraw.
     */
    public void setData(List<T> datas)
    {
        this.mDatas = datas;
    }

}
