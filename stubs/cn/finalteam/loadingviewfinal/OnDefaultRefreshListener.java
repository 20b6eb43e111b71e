// Stand-in for loadingviewfinal (cn.finalteam), which is not served: only the members this project
// calls, written from the callers.
package cn.finalteam.loadingviewfinal;

/**
 * Called by a PtrFrameLayout when a pull-to-refresh starts; the caller ends it with
 * onRefreshComplete().
 */
public interface OnDefaultRefreshListener {
    void onRefreshBegin(PtrFrameLayout frame);
}
