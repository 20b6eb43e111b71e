// Stand-in for loadingviewfinal (cn.finalteam), which is not served: only the members this project
// calls, written from the callers.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that asks its OnLoadMoreListener for more rows when it is scrolled to the last row.
 */
public class GridViewFinal extends GridView {

    private final LoadMoreSupport loadMore = new LoadMoreSupport();

    public GridViewFinal(Context context) {
        this(context, null);
    }

    public GridViewFinal(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public GridViewFinal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(loadMore);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        loadMore.callerListener = l;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMore.listener = listener;
    }

    /** false stops asking for more rows (the last page was loaded). */
    public void setHasLoadMore(boolean hasLoadMore) {
        loadMore.hasLoadMore = hasLoadMore;
    }

    /** The requested rows arrived (or failed); reaching the end again asks for more. */
    public void onLoadMoreComplete() {
        loadMore.loading = false;
    }
}
