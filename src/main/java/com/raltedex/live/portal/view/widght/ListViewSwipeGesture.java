/*
 * Tracks one gesture at a time through fields set on ACTION_DOWN and read on later events. MOVE
 * decides once whether the gesture is a sideways swipe; after that the row follows the finger and
 * the list receives a cancel. UP compares the drag with the row width to choose the callback, or
 * treats the gesture as a tap or a scroll. Touches on clickable row content are relayed into
 * onTouch in list coordinates.
 */
package com.raltedex.live.portal.view.widght;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Touch listener for a ListView that lets a row be dragged sideways. Let go past a third of the
 * row's width it reports a half swipe, past three quarters a full swipe (then onDismiss); a tap
 * reports a click. The row slides back in every case. A vertical drag that ends with the last row
 * in view reports LoadDataForScroll.
 */
public class ListViewSwipeGesture implements View.OnTouchListener {

    /**
     * Rows can be swiped to either side.
     */
    public static final int Double = 2;

    /**
     * Only Double enables swiping; any other value makes every gesture a tap or a scroll.
     */
    public int SwipeType = Double;

    public interface TouchCallbacks {
        void FullSwipeListView(int position);

        void HalfSwipeListView(int position);

        void LoadDataForScroll(int count);

        void OnClickListView(int position);

        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }

    private final ListView listView;
    private final TouchCallbacks callbacks;
    private final int touchSlop;

    private float downX;
    private float downY;
    /**
     * Index into the data, with headers subtracted. It is INVALID_POSITION when the down missed
     * every row, and negative when it hit a header.
     */
    private int downPosition = ListView.INVALID_POSITION;
    private View downView;
    private boolean swiping;
    /**
     * Turns on when either axis passes touchSlop and never turns off during the gesture, so
     * drifting back still counts as a drag.
     */
    private boolean moved;

    public ListViewSwipeGesture(ListView listView, TouchCallbacks callbacks, Activity activity) {
        this.listView = listView;
        this.callbacks = callbacks;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        // Clickable row content takes the touches before the list (and this listener on it) sees
        // them, so such content hands them here too.
        listView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View row) {
                watchClickable(row);
            }

            @Override
            public void onChildViewRemoved(View parent, View row) {
            }
        });
    }

    /**
     * Walks the whole row and replaces a clickable view's own touch listener; views made clickable
     * after the row is added are missed.
     */
    private void watchClickable(View view) {
        if (view.isClickable()) {
            view.setOnTouchListener(this::onRowContentTouch);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                watchClickable(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** A touch on clickable row content, taken as one on the list; a swipe cancels the content's press. */
    private boolean onRowContentTouch(View view, MotionEvent event) {
        int[] at = new int[2];
        listView.getLocationOnScreen(at);
        MotionEvent inList = MotionEvent.obtain(event);
        // Subtracts the list's screen origin from the raw screen position: raw x 300 on a list at
        // x 20 becomes x 280.
        inList.setLocation(event.getRawX() - at[0], event.getRawY() - at[1]);
        boolean taken = onTouch(listView, inList);
        inList.recycle();
        // A tap returns false, so the content still handles its own click while OnClickListView is
        // also reported.
        if (taken) {
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            view.onTouchEvent(cancel);
            cancel.recycle();
        }
        return taken;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                moved = false;
                // pointToPosition counts headers and all rows, while getChildAt wants an index
                // among visible children. With 1 header and first visible position 4, list
                // position 6 gives downPosition 5 and child index 2.
                int listPosition = listView.pointToPosition((int) downX, (int) downY);
                downPosition = listPosition == ListView.INVALID_POSITION
                        ? ListView.INVALID_POSITION : listPosition - listView.getHeaderViewsCount();
                downView = listPosition == ListView.INVALID_POSITION
                        ? null : listView.getChildAt(listPosition - listView.getFirstVisiblePosition());
                // Returning false leaves the down to the list, which scrolls or presses as usual
                // until a swipe is recognised.
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                float deltaX = event.getX() - downX;
                float deltaY = event.getY() - downY;
                if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {
                    moved = true;
                }
                // Needs a data row and horizontal travel that passes touchSlop and beats the
                // vertical travel. It is decided once, so later vertical movement keeps the swipe.
                if (!swiping && downView != null && downPosition >= 0 && SwipeType == Double
                        && Math.abs(deltaX) > touchSlop && Math.abs(deltaX) > Math.abs(deltaY)) {
                    swiping = true;
                    // Keeps the list's parents from taking over the gesture.
                    listView.requestDisallowInterceptTouchEvent(true);
                    // The list stops its own handling of this gesture (press state, scrolling).
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    listView.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    downView.setTranslationX(deltaX);
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP: {
                if (swiping) {
                    // Only distance counts, in either direction: on a 360 px row, 300 px passes
                    // 270 and is a full swipe, 150 px passes 120 and is a half swipe, and 100 px
                    // reports nothing.
                    float deltaX = Math.abs(event.getX() - downX);
                    int width = downView.getWidth();
                    // The row slides back on every outcome, a full swipe included; removing it is
                    // left to the callbacks.
                    downView.animate().translationX(0).setDuration(200).start();
                    swiping = false;
                    // A row with width 0 reports no swipe.
                    if (width > 0 && deltaX > width * 3 / 4f) {
                        callbacks.FullSwipeListView(downPosition);
                        callbacks.onDismiss(listView, new int[]{downPosition});
                    } else if (width > 0 && deltaX > width / 3f) {
                        callbacks.HalfSwipeListView(downPosition);
                    }
                    return true;
                }
                if (!moved) {
                    if (downPosition >= 0) {
                        callbacks.OnClickListView(downPosition);
                    }
                } else if (listView.getAdapter() != null
                        && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1) {
                    callbacks.LoadDataForScroll(listView.getAdapter().getCount());
                }
                return false;
            }
            case MotionEvent.ACTION_CANCEL: {
                // Cancel slides the row back without any callback.
                if (swiping && downView != null) {
                    downView.animate().translationX(0).setDuration(200).start();
                }
                swiping = false;
                return false;
            }
            default:
                return false;
        }
    }
}
