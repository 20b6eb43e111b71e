/*
 * Contract for a list widget that is given an Android BaseAdapter. It shows and ends a loading
 * state, passes load-more requests to a listener, and reports when item views are attached to or
 * detached from the window through the nested listener.
 */
package com.raltedex.live.list;

import android.view.View;
import android.widget.BaseAdapter;

public interface IAdaptable {

    void setAdapter(BaseAdapter adapter);

    void showLoadingData();

    void onLoadingDataComplete(boolean success);


    public void setLoadMoreHandler(OnLoadMoreListener loadMoreHandler);

    public void setOnAttachStateChangeListener(OnAttachStateChangeListener listener);

    public Boolean contentIsEmptyOrFirstChildInView();

    public interface OnAttachStateChangeListener {
        void onViewAttachedToWindow(View item);

        void onViewDetachedFromWindow(View item);
    }


}
