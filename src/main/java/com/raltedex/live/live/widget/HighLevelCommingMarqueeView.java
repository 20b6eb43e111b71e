/*
 * A RelativeLayout whose content is not built by its constructors: initView() must run before
 * setTextContent or setLevel, since those use fields it fills. It clears any children, inflates
 * high_level_comming_marquee and caches the text and level views.
 */
package com.raltedex.live.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.live.R;

public class HighLevelCommingMarqueeView extends RelativeLayout {

    private View v;
    private TextView mTv;
    private TextView mLevel;

    public HighLevelCommingMarqueeView(Context context) {
        super(context);
    }

    public HighLevelCommingMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView() {
        removeAllViews();
        // With attaching off, inflate returns the layout's own root, which is then added by hand;
        // a repeat call replaces the old copy because of removeAllViews.
        v = LayoutInflater.from(getContext()).inflate(R.layout.high_level_comming_marquee, this, false);
        addView(v);
        mTv = (TextView) findViewById(R.id.tv);
        mLevel = (TextView) findViewById(R.id.level);
        mTv.setShadowLayer(3, 3, 3, 0x80000000);
    }

    public void setTextContent(String content) {
        mTv.setText(content);
    }

    public void setLevel(CharSequence level) {
        mLevel.setText(level);
    }

    public View getView() {
        return v;
    }
}
