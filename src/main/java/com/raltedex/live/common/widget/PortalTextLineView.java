/*
 * A titled container row built from view_portal_line, holding a text label, a FrameLayout that
 * callers fill through addChildView, and a top arrow image. The arrow can be hidden from XML
 * through the PortalLineView styleable or at runtime with setHideArrow, and both paths also hand
 * the arrow's layout params to the container.
 */
package com.raltedex.live.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.common.utils.CommonListener;

public class PortalTextLineView extends FrameLayout implements View.OnClickListener
{
	private TextView text;
	private FrameLayout container;
	private ImageView topArrowImage;
	private CommonListener mCommonListener;
	
	
	public PortalTextLineView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		inflate(context, R.layout.view_portal_line, this);
		
		// This must run before the attribute loop, because that loop uses topArrowImage and
		// container.
		afterView();
		
		
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PortalLineView);
        
        
        // The loop visits only attributes that have a value, so an unset hide flag leaves the
        // arrow as the layout defines it.
        final int N = typedArray.getIndexCount();
        for (int i = 0; i < N; i++) 
        {
	    	int attr = typedArray.getIndex(i);
	        switch (attr) 
	        {
	            // first attribute of PortalLineView: hide the top arrow
	            case 0:
	            	// The flag defaults to false, so the arrow is hidden only when the attribute
	            	// is explicitly true.
	            	Boolean mHideTopArrow = typedArray.getBoolean(attr, false);
	            	if(mHideTopArrow)
	            	{
	            		ViewGroup.LayoutParams params = topArrowImage.getLayoutParams();
	                    topArrowImage.setVisibility(View.GONE);
	                    container.setLayoutParams(params);
	            	}
	            	break;
	            default:
	            	break;
	        }
        }
	}
	public PortalTextLineView(Context context)
	{
        this(context, null);
    }
	
	public void afterView()
	{
		container = (FrameLayout) findViewById(R.id.container);
		text = (TextView) findViewById(R.id.text);
		topArrowImage = (ImageView) findViewById(R.id.topArrowImage);
	}
	
	public void setCommonListener(CommonListener commonListener) 
	{
		this.mCommonListener = commonListener;
	}

	public void setText(CharSequence mText)
	{
		text.setText(mText);
	}
	
	public void addChildView(View item)
	{
		container.addView(item);
	}
	
	public void setHideArrow(boolean hide)
	{
		// Both branches leave the container holding the arrow's layout params, so passing false
		// shows the arrow again but does not bring back the container's earlier params.
		if(hide)
		{
    		ViewGroup.LayoutParams params = topArrowImage.getLayoutParams();
            topArrowImage.setVisibility(View.GONE);
            container.setLayoutParams(params);
		}
		else
		{
			topArrowImage.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = topArrowImage.getLayoutParams();
			container.setLayoutParams(params);
		}
	}

	@Override
	public void onClick(View v) 
	{
	}
	
    
}
