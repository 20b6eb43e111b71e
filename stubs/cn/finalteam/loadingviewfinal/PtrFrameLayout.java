// Stand-in for loadingviewfinal (cn.finalteam), which is not served: only the members this project
// calls, written from the callers.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container. Its content is the child that is not the header. Dragging down while
 * the content cannot scroll up moves the content down; releasing past the header height (or
 * reaching it, in pull-to-refresh mode) starts a refresh: the header stays open and
 * OnDefaultRefreshListener.onRefreshBegin(this) is called. onRefreshComplete() closes it.
 */
public class PtrFrameLayout extends FrameLayout {

    protected static final int STATE_IDLE = 0;
    protected static final int STATE_PULL = 1;
    protected static final int STATE_RELEASE_TO_REFRESH = 2;
    protected static final int STATE_REFRESHING = 3;

    private static final float RESISTANCE = 1.7f;

    private View mHeaderView;
    private OnDefaultRefreshListener mRefreshListener;
    private boolean mPullToRefresh = false;
    private boolean mRefreshing = false;
    private boolean mDragging = false;
    private int mOffset = 0;
    private float mDownX;
    private float mDownY;
    private final int mTouchSlop;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnDefaultRefreshListener listener) {
        mRefreshListener = listener;
    }

    /** true: the refresh starts as soon as the pull reaches the header height, without release. */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Ends the refresh: the content moves back up and the header closes. */
    public void onRefreshComplete() {
        boolean wasRefreshing = mRefreshing;
        mRefreshing = false;
        // The header closes at once here, with no animation, whereas the library's PtrFrameLayout
        // scrolls it shut over a set duration.
        setOffset(0);
        onStateChanged(STATE_IDLE, wasRefreshing);
    }

    /** The header view, laid out above the content; set once by subclasses. */
    protected void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOffset(mOffset);
    }

    /**
     * Header hook: the state changed. completed is true when a refresh just ended.
     */
    protected void onStateChanged(int state, boolean completed) {
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                return child;
            }
        }
        return null;
    }

    private int getRefreshHeight() {
        if (mHeaderView != null && mHeaderView.getHeight() > 0) {
            return mHeaderView.getHeight();
        }
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void setOffset(int offset) {
        mOffset = offset;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (mHeaderView != null) {
            mHeaderView.setTranslationY(offset - (mHeaderView.getHeight() > 0 ? mHeaderView.getHeight() : getRefreshHeight()));
        }
    }

    private static boolean canScrollUp(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setOffset(mOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                View content = getContentView();
                if (!mRefreshing && dy > mTouchSlop && dy > Math.abs(dx)
                        && (content == null || !canScrollUp(content))) {
                    mDragging = true;
                    mDownY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mRefreshing) {
                    return true;
                }
                mDragging = true;
                int offset = Math.max(0, (int) ((ev.getY() - mDownY) / RESISTANCE));
                setOffset(offset);
                if (offset >= getRefreshHeight()) {
                    if (mPullToRefresh) {
                        startRefresh();
                    } else {
                        onStateChanged(STATE_RELEASE_TO_REFRESH, false);
                    }
                } else {
                    onStateChanged(offset > 0 ? STATE_PULL : STATE_IDLE, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (!mRefreshing) {
                    if (mOffset >= getRefreshHeight()) {
                        startRefresh();
                    } else {
                        setOffset(0);
                        onStateChanged(STATE_IDLE, false);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        setOffset(getRefreshHeight());
        onStateChanged(STATE_REFRESHING, false);
        if (mRefreshListener != null) {
            mRefreshListener.onRefreshBegin(this);
        }
    }
}
