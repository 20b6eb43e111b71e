/*
 * Wraps a ListView inflated from view_pull_to_refresh_list_view behind the IAdaptable interface.
 * Only setAdapter does any work, passing the adapter to the inner list; the loading, load-more and
 * attach-listener methods have empty bodies, so calls to them change nothing.
 */
package com.raltedex.live.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.raltedex.live.R;
import com.raltedex.live.list.IAdaptable;
import com.raltedex.live.list.OnLoadMoreListener;

public class PullToRefreshListView extends FrameLayout implements IAdaptable
{

    private ListView listView;

    public PullToRefreshListView(Context context)
    {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflate(getContext(), R.layout.view_pull_to_refresh_list_view, this);

        // The cast expects the layout's listView id to belong to a ListView, and every setAdapter
        // call goes through this reference.
        listView = (ListView) findViewById(R.id.listView);

    }

    @Override
    public void setAdapter(BaseAdapter adapter)
    {
        listView.setAdapter(adapter);
    }

    @Override
    public void onLoadingDataComplete(boolean hasMore)
    {

    }

    @Override
    public Boolean contentIsEmptyOrFirstChildInView()
    {
        return null;
    }

    @Override
    public void setLoadMoreHandler(OnLoadMoreListener loadMoreListener)
    {

    }

    @Override
    public void showLoadingData()
    {

    }

    @Override
    public void setOnAttachStateChangeListener(IAdaptable.OnAttachStateChangeListener onAttachStateChangeListener)
    {

    }
}
