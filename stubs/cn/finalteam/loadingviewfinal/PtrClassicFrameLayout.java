// Stand-in for loadingviewfinal (cn.finalteam), which is not served: only the members this project
// calls, written from the callers.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * PtrFrameLayout with a text header: the pull state and, once a key object is set, the time of
 * the last completed refresh for that key (kept across runs).
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private static final String PREFS = "ptr_classic_last_update";

    private final TextView mHeader;
    private String mLastUpdateKey;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mHeader.setPadding(0, padding, 0, padding);
        setHeaderView(mHeader);
        onStateChanged(STATE_IDLE, false);
    }

    /** The last-update time is kept under the class name of this object. */
    public void setLastUpdateTimeRelateObject(Object object) {
        mLastUpdateKey = object.getClass().getName();
        onStateChanged(isRefreshing() ? STATE_REFRESHING : STATE_IDLE, false);
    }

    @Override
    protected void onStateChanged(int state, boolean completed) {
        SharedPreferences prefs = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (completed && mLastUpdateKey != null) {
            prefs.edit().putLong(mLastUpdateKey, System.currentTimeMillis()).apply();
        }
        String text;
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                text = "释放立即刷新";
                break;
            case STATE_REFRESHING:
                text = "正在刷新...";
                break;
            default:
                text = "下拉刷新";
                break;
        }
        long last = mLastUpdateKey == null ? 0 : prefs.getLong(mLastUpdateKey, 0);
        if (last > 0) {
            text += "\n上次更新: " + DateFormat.format("MM-dd HH:mm", last);
        }
        mHeader.setText(text);
    }
}
