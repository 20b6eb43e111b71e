/*
 * A single tab that inflates view_tab_item into itself and keeps its label and underline views.
 * TabView creates one per tab and toggles it through setSelected.
 */
package com.raltedex.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.common.utils.NSLog;

public class TabItemView extends FrameLayout {

    /**
     * setUp applies text only while this flag is true, and it starts as true.
     */
    private boolean DEBUG = true;

    private TextView btn;

    private View bottomLine;

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_tab_item, this);
        btn = (TextView) findViewById(R.id.btn);
        bottomLine = findViewById(R.id.bottomLine);

    }

    public void setUp(String text) {

        if (DEBUG) {
            if (btn != null) {
                btn.setText(text);
            } else {
                NSLog.e(this, "the btn is null");
            }
        }
    }


    @Override
    public void setSelected(boolean selected) {
        // The selected state is passed to both the label and the underline, so their own
        // selected-state drawables and colours change together.
        btn.setSelected(selected);
        bottomLine.setSelected(selected);

    }

}
