// Stand-in for the android-wheel widget (kankan.wheel.widget), which is not served: only the
// members this project calls, written from the callers.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Vertical wheel picker: shows visibleItems rows with the current item in the middle row (between
 * two lines). Dragging or flinging moves through the items; the wheel settles on a whole item.
 * Every change of the current item, including setCurrentItem, is reported to the changing
 * listeners with the old and new index.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    /** Pixels the rows are drawn moved down (dragging towards earlier items) or up. */
    private int scrollOffset;
    private final Scroller scroller;
    private int lastScrollerY;
    private final GestureDetector gestureDetector;
    private final Paint linePaint = new Paint();

    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                if (!moveBy(y - lastScrollerY)) {
                    scroller.forceFinished(true);
                }
                lastScrollerY = y;
                postOnAnimation(this);
            } else {
                settle();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                removeCallbacks(flingStep);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                moveBy((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollerY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postOnAnimation(flingStep);
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        scrollOffset = 0;
        rebuildItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to index (kept within the items); the changing listeners hear of a change. */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // This stub clamps an index outside the items to the first or last item. The android-wheel
        // WheelView ignores such an index when the wheel is not cyclic, and the current item stays
        // as it was.
        index = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, index));
        scrollOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void changeCurrentItem(int index) {
        int old = currentItem;
        if (index == old) {
            return;
        }
        currentItem = index;
        rebuildItems();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /** One row view per visible slot, centred on the current item (reusing the row views). */
    private void rebuildItems() {
        if (viewAdapter == null) {
            removeAllViews();
            return;
        }
        int first = currentItem - visibleItems / 2;
        for (int slot = 0; slot < visibleItems; slot++) {
            View old = slot < getChildCount() ? getChildAt(slot) : null;
            View view = viewAdapter.getItem(first + slot, old, this);
            if (view != old) {
                if (old != null) {
                    removeViewAt(slot);
                }
                addView(view, slot);
            }
        }
        while (getChildCount() > visibleItems) {
            removeViewAt(getChildCount() - 1);
        }
    }

    private int getItemHeight() {
        if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
            return getChildAt(0).getHeight();
        }
        // Before any row is laid out, this stub assumes 40dp per row. android-wheel instead uses
        // the wheel's own height divided by visibleItems.
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    /** Moves the rows by dy pixels; false when the wheel stopped at its first or last item. */
    private boolean moveBy(int dy) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return false;
        }
        int itemHeight = getItemHeight();
        int last = viewAdapter.getItemsCount() - 1;
        scrollOffset += dy;
        int target = Math.max(0, Math.min(last, currentItem - scrollOffset / itemHeight));
        scrollOffset -= (currentItem - target) * itemHeight;
        boolean atEnd = (target == 0 && scrollOffset > 0) || (target == last && scrollOffset < 0);
        if (atEnd) {
            scrollOffset = 0;
        }
        changeCurrentItem(target);
        invalidate();
        return !atEnd;
    }

    /** Ends on a whole item: more than half a row past the middle counts as the next item. */
    private void settle() {
        int itemHeight = getItemHeight();
        if (scrollOffset > itemHeight / 2) {
            moveBy(itemHeight - scrollOffset);
        } else if (scrollOffset < -itemHeight / 2) {
            moveBy(-itemHeight - scrollOffset);
        }
        scrollOffset = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(0, scrollOffset);
        super.dispatchDraw(canvas);
        canvas.restore();
        // This stub marks the middle row with two grey lines. android-wheel draws a centre
        // drawable and shadow gradients at the top and bottom instead.
        int itemHeight = getItemHeight();
        float top = (getHeight() - itemHeight) / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }
}
