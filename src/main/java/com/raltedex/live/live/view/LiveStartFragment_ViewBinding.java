/*
 * Connects a LiveStartFragment to its layout. The start button, background, ID label and slogan
 * field are stored on the fragment, and the start and close buttons get debouncing click listeners
 * that route to onClick and btnCloseRoom_Clicked. unbind() nulls those fields, detaches both
 * listeners through the views saved here, and throws on a second call.
 */
package com.raltedex.live.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class LiveStartFragment_ViewBinding implements Unbinder {
  private LiveStartFragment target;

  private View btnStartLiveView;
  private View btnCloseRoomView;

  @UiThread
  public LiveStartFragment_ViewBinding(final LiveStartFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnStartLive, "field 'btnStartLive' and method 'onClick'");
    target.btnStartLive = Utils.castView(view, R.id.btnStartLive, "field 'btnStartLive'", ImageView.class);
    btnStartLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.live_background = Utils.findRequiredViewAsType(source, R.id.live_background, "field 'live_background'", ImageView.class);
    target.tvWaterId = Utils.findRequiredViewAsType(source, R.id.tvWaterId, "field 'tvWaterId'", TextView.class);
    target.slogan = Utils.findRequiredViewAsType(source, R.id.slogan, "field 'slogan'", EditText.class);
    // The close button is bound for its click only, so the fragment has no field for it and only
    // the view saved here reaches it in unbind().
    view = Utils.findRequiredView(source, R.id.btnCloseRoom, "method 'btnCloseRoom_Clicked'");
    btnCloseRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCloseRoom_Clicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated call throw.
    LiveStartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStartLive = null;
    target.live_background = null;
    target.tvWaterId = null;
    target.slogan = null;

    btnStartLiveView.setOnClickListener(null);
    btnStartLiveView = null;
    btnCloseRoomView.setOnClickListener(null);
    btnCloseRoomView = null;
  }
}
