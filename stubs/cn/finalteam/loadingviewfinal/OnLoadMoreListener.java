// Stand-in for loadingviewfinal (cn.finalteam), which is not served: only the members this project
// calls, written from the callers.
package cn.finalteam.loadingviewfinal;

/**
 * Called by ListViewFinal / GridViewFinal when the list is scrolled to its last row.
 */
public interface OnLoadMoreListener {
    void loadMore();
}
