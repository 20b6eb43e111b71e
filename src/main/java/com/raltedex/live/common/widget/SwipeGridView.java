/*
 * A GridView inside a SwipyRefreshLayout from view_swipe_gridview, with this view listening for
 * swipe refreshes. A pull from the top goes to the OnRefreshListener and a pull from the bottom
 * goes to the OnLoadMoreListener, both supplied through setters. The refresh listener has to be
 * set before the first top pull, since onRefresh calls it without a null check.
 */
package com.raltedex.live.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.raltedex.live.R;
import com.raltedex.live.list.OnLoadMoreListener;
import com.raltedex.live.list.concrete.OnRefreshListener;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

public class SwipeGridView extends FrameLayout implements SwipyRefreshLayout.OnRefreshListener {

    private GridView gridView;
    private SwipyRefreshLayout swipyRefreshLayout;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean mHasMore = true;
    private static boolean DEBUG = true;

    public SwipeGridView(Context context) {
        this(context, null);
    }

    public SwipeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_swipe_gridview, this);

        swipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipyRefreshLayout);
        // Registering in the constructor means swipes reach onRefresh as soon as the view exists.
        swipyRefreshLayout.setOnRefreshListener(this);

        gridView = (GridView) findViewById(R.id.gridView);
    }

    public void setAdapter(BaseAdapter adapter) {
        gridView.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLocadMoreHandler(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            onRefreshListener.onRefresh();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

}
