/*
 * A ListView inside a SwipyRefreshLayout from view_swipe_listview, exposed through IAdaptable. Top
 * pulls go to the OnRefreshListener, while bottom pulls go to the OnLoadMoreListener only while
 * mHasMore is true. The loader reports back through onLoadingDataComplete, which records whether
 * more data exists and stops the refresh animation. Attaching and detaching this view are
 * forwarded to an optional IAdaptable listener, and several list methods pass straight through to
 * the inner ListView.
 */
package com.raltedex.live.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.raltedex.live.R;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.list.IAdaptable;
import com.raltedex.live.list.OnLoadMoreListener;
import com.raltedex.live.list.concrete.OnRefreshListener;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

public class SwipeListView extends FrameLayout implements IAdaptable, SwipyRefreshLayout.OnRefreshListener
{
    private SwipyRefreshLayout swipyRefreshLayout;
    private ListView listView;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener loadMoreListener;
    private IAdaptable.OnAttachStateChangeListener onAttachStateChangeListener;

    /**
     * Starts true so the first bottom pull can load more before any loading result has been
     * reported.
     */
    private boolean mHasMore = true;
    private static boolean DEBUG = true;

    public SwipeListView(Context context)
    {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflate(context, R.layout.view_swipe_listview, this);

        swipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.layout);
        // Registered here so that onRefresh receives swipes in every direction from the layout.
        swipyRefreshLayout.setOnRefreshListener(this);

        listView = (ListView) findViewById(R.id.listView);

    }

    public SwipyRefreshLayout getSwipyRefreshLayout()
    {
        return swipyRefreshLayout;
    }

    public ListView getListView()
    {
        return listView;
    }

    /**
     * Only calls super, so adding children behaves exactly as in FrameLayout.
     */
    public void onViewAdded(View child)
    {
        super.onViewAdded(child);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener)
    {
        this.onRefreshListener = onRefreshListener;
    }

    public void setAdapter(BaseAdapter adapter)
    {
        listView.setAdapter(adapter);
    }

    public void setLoadMoreHandler(OnLoadMoreListener loadMoreListener)
    {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void setOnAttachStateChangeListener(IAdaptable.OnAttachStateChangeListener onAttachStateChangeListener) {
        this.onAttachStateChangeListener = onAttachStateChangeListener;
    }

    @Override
    protected void onAttachedToWindow() {
        // super runs first so the framework's attach handling completes before the listener is
        // notified.
        super.onAttachedToWindow();

        if (onAttachStateChangeListener != null) {
            onAttachStateChangeListener.onViewAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (onAttachStateChangeListener != null) {
            onAttachStateChangeListener.onViewDetachedFromWindow(this);
        }
    }

    @Override
    public void onLoadingDataComplete(boolean hasMore)
    {
        // Once hasMore is false, bottom pulls are ignored until a later call passes true. The
        // refresh animation is stopped in either case, whether the pull came from the top or the
        // bottom.
        this.mHasMore = hasMore;
        if (DEBUG)
        {
            NSLog.i(this, "数据刷新结束！关闭刷新动画！");
        }
        swipyRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction)
    {
        if (direction == SwipyRefreshLayoutDirection.TOP)
        {
            // The refresh listener must be set before the first top pull, since it is called here
            // without a null check.
            onRefreshListener.onRefresh();
        }
        else if (direction == SwipyRefreshLayoutDirection.BOTTOM)
        {
            if (loadMoreListener != null && mHasMore)
            {
                loadMoreListener.onLoadMore();
            }
        }

    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
    {
        listView.setOnItemClickListener(listener);
    }

    public int getPositionForView(View view)
    {
        return listView.getPositionForView(view);
    }

    public int pointToPosition(int x, int y)
    {
        return listView.pointToPosition(x, y);
    }

    public void setDrawSelectorOnTop(boolean doDraw)
    {
        listView.setDrawSelectorOnTop(doDraw);
    }

    /**
     * The list shows this view whenever its adapter is empty.
     */
    public void setEmptyView(View view)
    {
        listView.setEmptyView(view);
    }

    /**
     * Lets callers start or stop the spinner without a swipe; onLoadingDataComplete stops it the
     * same way.
     */
    public void setRefreshing(boolean isRefreshing)
    {
        swipyRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void showLoadingData()
    {

    }

    @Override
    public Boolean contentIsEmptyOrFirstChildInView()
    {
        return null;
    }

}
