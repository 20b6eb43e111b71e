/*
 * Single callback for requesting the next page. LMgr implements it by forwarding the request to
 * its model.
 */
package com.raltedex.live.list;

public interface OnLoadMoreListener {

    public void onLoadMore();

}
