/*
 * A header with no logic of its own: it inflates the follow header layout into itself, whether it
 * is built from code or from XML.
 */
package com.raltedex.live.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.raltedex.live.R;

public class FollowHeaderView extends FrameLayout {
    public FollowHeaderView(Context context) {
        this(context, null);
    }

    public FollowHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_follow_header,this);
    }
}
