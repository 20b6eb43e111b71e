/*
 * A FrameLayout whose two constructors only inflate the view_portal_line layout into itself, so
 * all its content and behaviour come from that layout.
 */
package com.raltedex.live.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.raltedex.live.R;

public class PortalLineView extends FrameLayout
{
    public PortalLineView(Context context)
    {
        this(context, null);
    }
    
    public PortalLineView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        inflate(getContext(), R.layout.view_portal_line, this);

    }
    
}
