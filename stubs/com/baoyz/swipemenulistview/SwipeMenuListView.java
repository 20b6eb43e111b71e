// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), which is not served: only the
// members this project calls, written from the callers.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows carry a menu made by the SwipeMenuCreator. Swiping a row to the left, or
 * a long press on it, shows its menu; tapping a menu button calls
 * OnMenuItemClickListener.onMenuItemClick(position, menu, index) and closes the menu unless the
 * listener returns true. Touching elsewhere while a menu is shown closes it. One menu is open at a
 * time, and a row that is bound again starts closed.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private SwipeMenuLayout mOpenView;
    private SwipeMenuLayout mTouchView;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mStartOffset;
    private boolean mSwiping;
    private boolean mSwallowing;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnItemLongClickListener((parent, view, position, id) -> {
            if (view instanceof SwipeMenuLayout && ((SwipeMenuLayout) view).hasMenu()) {
                openMenu((SwipeMenuLayout) view);
                return true;
            }
            return false;
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    void onMenuItemClick(SwipeMenuLayout row, int index) {
        boolean keepOpen = mOnMenuItemClickListener != null
                && mOnMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen) {
            row.close();
            if (mOpenView == row) {
                mOpenView = null;
            }
        }
    }

    private void openMenu(SwipeMenuLayout row) {
        if (mOpenView != null && mOpenView != row) {
            mOpenView.close();
        }
        row.open();
        mOpenView = row.isOpen() ? row : null;
    }

    private SwipeMenuLayout rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    /** true when this DOWN only closes the open menu. */
    private boolean onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        mTouchView = rowAt(ev.getX(), ev.getY());
        if (mOpenView != null && !(mTouchView == mOpenView && mOpenView.isInMenu(ev.getX() - mOpenView.getLeft()))) {
            mOpenView.close();
            mOpenView = null;
            mSwallowing = true;
        } else {
            mSwallowing = false;
        }
        return mSwallowing;
    }

    private boolean startSwipe(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (!mSwiping && mTouchView != null && mTouchView.hasMenu()
                && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mSwiping = true;
            mStartOffset = mTouchView.getOffset();
            if (mOpenView != null && mOpenView != mTouchView) {
                mOpenView.close();
                mOpenView = null;
            }
        }
        return mSwiping;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (onDown(ev)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSwipe(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mSwallowing) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mSwallowing = false;
            }
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN && onDown(ev)) {
            return true;
        }
        if (!mSwiping && action == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            // The list stops its own press / scroll handling for this gesture.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (mSwiping) {
            if (action == MotionEvent.ACTION_MOVE) {
                mTouchView.setOffset(mStartOffset + (int) (ev.getX() - mDownX));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mSwiping = false;
                if (mTouchView.getOffset() < -mTouchView.getMenuWidth() / 2) {
                    openMenu(mTouchView);
                } else {
                    mTouchView.close();
                    if (mOpenView == mTouchView) {
                        mOpenView = null;
                    }
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Puts each row of the caller's adapter into a SwipeMenuLayout. */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout row = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.getContentView(), parent);
            if (row == null) {
                row = new SwipeMenuLayout(SwipeMenuListView.this, content);
            } else if (content != row.getContentView()) {
                row.setContentView(content);
            }
            // Menus here carry no view type, so the creator cannot vary them by row type, unlike
            // the library's SwipeMenu, which is given the row's type before create is called.
            if (row.menu == null || row.creator != mMenuCreator) {
                row.setMenu(mMenuCreator);
            }
            row.position = position;
            row.close();
            if (mOpenView == row) {
                mOpenView = null;
            }
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
