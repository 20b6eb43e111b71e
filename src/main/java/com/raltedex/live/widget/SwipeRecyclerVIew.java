package com.raltedex.live.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltedex.live.R;

/**
 * A FrameLayout that inflates a SwipeRefreshLayout holding a RecyclerView and forwards calls to
 * the inner views. Callers never touch those views directly.
 */
public class  SwipeRecyclerVIew extends FrameLayout{
    private SwipeRefreshLayout swipe;
    private RecyclerView recycler;
    private BaseQuickAdapter adapter;

    /**
     * Only this two-argument constructor exists, so the view is created from layout XML.
     * view_swipe_recycler must contain the ids swipe and recycler. Otherwise the fields stay null
     * and every forwarding method throws a NullPointerException.
     */
    public SwipeRecyclerVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_swipe_recycler, this);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recycler = (RecyclerView) findViewById(R.id.recycler);
    }

    /**
     * Set the listener to be notified when a refresh is triggered via the swipe
     * gesture.
     * @param listener
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener){
        swipe.setOnRefreshListener(listener);
    }
    /**
     * Notify the widget that refresh state has changed. Do not call this when
     * refresh is triggered by a swipe gesture.
     *
     * @param refreshing Whether or not the view should show refresh progress.
     */
    public void setRefreshing(boolean refreshing){
        // Progress set on here stays visible until false is passed again, whether it was started
        // by code or by the swipe gesture.
        swipe.setRefreshing(refreshing);
    }

    /**
     * @return Whether the SwipeRefreshLayout is currently refreshing or not.
     */
    public boolean isRefreshing(){
       return swipe.isRefreshing();
    }
    /**
     * Sets the {@link RecyclerView.LayoutManager} that this RecyclerView will use.
     *
     * <p>In contrast to other adapter-backed views such as {@link android.widget.ListView}
     * or {@link android.widget.GridView}, RecyclerView allows client code to provide custom
     * layout arrangements for child views. These arrangements are controlled by the
     * {@link RecyclerView.LayoutManager}. A LayoutManager must be provided for RecyclerView to function.</p>
     *
     * <p>Several default strategies are provided for common uses such as lists and grids.</p>
     *
     * @param layout LayoutManager to use
     */
    public void setLayoutManager(RecyclerView.LayoutManager layout){
        recycler.setLayoutManager(layout);
    }

    /**
     * Set a new adapter to provide child views on demand.
     *
     * <p>When adapter is changed, any existing views are recycled and the new
     * adapter is requested for new views as needed. Fresh {@link RecyclerView.ViewHolder ViewHolders}
     * and their Views will be obtained from the {@link RecyclerView.RecycledViewPool}.</p>
     *
     *
     * @see RecyclerView.Adapter
     * @see RecyclerView.RecycledViewPool
     * @see RecyclerView.ViewHolder
     *
     * @param adapter The new adapter to set, or null to set no adapter.
     */
    public void setAdapter(BaseQuickAdapter adapter) {
        // Keeps a reference to the adapter as well as handing it to the inner RecyclerView.
        this.adapter = adapter;
        recycler.setAdapter(adapter);
    }

    /**
     * 开启加载更多模式
     */
    public void setOnLoadMoreListener(BaseQuickAdapter adapter,BaseQuickAdapter.RequestLoadMoreListener listener){
        // Acts on the adapter passed in and ties its load-more to the inner RecyclerView. It is
        // not checked against the adapter given to setAdapter, so pass the same one.
        adapter.setOnLoadMoreListener(listener,recycler);
    }

    /**
     * Adds a listener that intercepts touch events on the RecyclerView's items.
     *
     * @param listener Listener to add
     * @see RecyclerView.OnItemTouchListener
     */
    public void addOnItemTouchListener(RecyclerView.OnItemTouchListener listener){
        recycler.addOnItemTouchListener(listener);
    }

    /**
     * Add an {@link RecyclerView.ItemDecoration} to this RecyclerView. Item decorations can
     * affect both measurement and drawing of individual item views.
     *
     * <p>Item decorations are ordered. Decorations placed earlier in the list will
     * be run/queried/drawn first for their effects on item views. Padding added to views
     * will be nested; a padding added by an earlier decoration will mean further
     * item decorations in the list will be asked to draw/pad within the previous decoration's
     * given area.</p>
     *
     * @param decor Decoration to add
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decor){
        recycler.addItemDecoration(decor);
    }

    /**
     * Add an {@link RecyclerView.ItemDecoration} to this RecyclerView. Item decorations can
     * affect both measurement and drawing of individual item views.
     *
     * <p>Item decorations are ordered. Decorations placed earlier in the list will
     * be run/queried/drawn first for their effects on item views. Padding added to views
     * will be nested; a padding added by an earlier decoration will mean further
     * item decorations in the list will be asked to draw/pad within the previous decoration's
     * given area.</p>
     *
     * @param decor Decoration to add
     * @param index Position in the decoration chain to insert this decoration at. If this value
     *              is negative the decoration will be added at the end.
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decor, int index){
        recycler.addItemDecoration(decor,index);
    }

}
