// Stand-in for loadingviewfinal (cn.finalteam), which is not served: shared load-more logic of the
// ListViewFinal and GridViewFinal stand-ins.
package cn.finalteam.loadingviewfinal;

import android.widget.AbsListView;

/**
 * Scroll listener installed by ListViewFinal / GridViewFinal. When the last row is on screen, more
 * can be loaded and no load is running, it calls OnLoadMoreListener.loadMore() once; the list's
 * onLoadMoreComplete() allows the next one. A scroll listener set by the caller still gets every
 * call.
 */
class LoadMoreSupport implements AbsListView.OnScrollListener {

    boolean hasLoadMore = true;
    boolean loading;
    OnLoadMoreListener listener;
    AbsListView.OnScrollListener callerListener;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (callerListener != null) {
            callerListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (callerListener != null) {
            callerListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (listener != null && hasLoadMore && !loading && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            // Posted: the listener may change the adapter, which must not happen during a layout.
            view.post(() -> {
                if (listener != null) {
                    listener.loadMore();
                }
            });
        }
    }
}
