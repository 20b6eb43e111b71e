/*
 * Single-method callback for a refresh request, with no arguments and no result.
 */
package com.raltedex.live.list.concrete;

public interface OnRefreshListener {

    void onRefresh();

}
