package com.raltedex.live.common;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 单行滚动的文字公告：文字超出宽度时不停地横向滚动。stop() 停止滚动，release() 清空文字。
 */
public class MarqueeView extends AppCompatTextView {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat without end.
        setMarqueeRepeatLimit(-1);
        // a TextView marquee runs only while the view is selected (or focused)
        setSelected(true);
    }

    /**
     * Deselecting stops the scrolling, and END then shows the overflow as a trailing ellipsis. To
     * scroll again, set MARQUEE and setSelected(true) back.
     */
    public void stop() {
        setSelected(false);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Only the text is cleared; the ellipsize and selection state are kept.
     */
    public void release() {
        setText(null);
    }
}
