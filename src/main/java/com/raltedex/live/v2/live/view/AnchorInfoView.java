/*
 * A plain View that keeps an anchor user and passes it to an initView method with an empty body.
 * Only the three-argument constructor sets the anchor; the other two leave it null.
 */
package com.raltedex.live.v2.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.raltedex.live.http.data.TUser;

public class AnchorInfoView  extends View{
	
	TUser mAnchorInfo;

	public AnchorInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AnchorInfoView(Context context) {
		super(context);
	}

	public AnchorInfoView(Context context, TUser anchorInfo) {
		super(context);
		this.mAnchorInfo = anchorInfo;
		initView(anchorInfo);
	}
	
	
	
	public void initView(TUser anchorInfo){
	}

}
