/*
 * Connects a LiveInFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each required view by ID, casts it to the field's declared type and stores
 * it on the fragment. For fourteen views it also installs a debouncing click listener that
 * forwards the click to one of the fragment's handler methods, and it keeps those views in its own
 * fields. unbind() must run once, after the constructor: it nulls the fragment's view fields and
 * detaches those listeners, and a second call throws.
 */
package com.raltedex.live.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;

import com.raltedex.live.R;
import com.raltedex.live.common.MarqueeView;
import com.raltedex.live.live.RoomActiveView;
import com.raltedex.live.live.widget.CarCommingMarqueeView;
import com.raltedex.live.live.widget.HeartView;
import com.raltedex.live.live.widget.HighLevelCommingMarqueeView;
import com.raltedex.live.ui.widget.InterceptTouchLayout;
import com.raltedex.live.v2.live.moudle.danmaku.DanmakuView;

/**
 * Holds the bound fragment in target until unbind() clears it; a null target is how a repeated
 * unbind() is detected.
 */
public class LiveInFragment_ViewBinding implements Unbinder {
  private LiveInFragment target;

  /**
   * Each of these fields keeps a view that received a click listener, so unbind() can still reach
   * it after the fragment's own field is nulled; live_invite_friend is kept only here because the
   * fragment has no field for it.
   */
  private View tvPrestigeView;
  private View btnFollowView;
  private View btnShareView;
  private View btnCloseRoomView;
  private View ivChatView;
  private View ivManagerView;
  private View ivBarrageView;
  private View btnSendView;
  private View infoAreaView;
  private View btnSendPrivateLetterView;
  private View ivGiftPopWindowView;
  private View cameraToolView;
  private View liveInJunmpTvView;
  private View liveInviteFriendView;

  @UiThread
  public LiveInFragment_ViewBinding(final LiveInFragment target, View source) {
    this.target = target;

    // view is reused for every view that needs both a field and a listener, so each listener block
    // must directly follow its own lookup.
    View view;
    // The description string only appears in the exception message when the lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.tvPrestige, "field 'tvPrestige' and method 'onClick'");
    target.tvPrestige = Utils.castView(view, R.id.tvPrestige, "field 'tvPrestige'", TextView.class);
    tvPrestigeView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its previous click is released
    // on a later main-thread message, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Eleven views route to this shared handler, so target.onClick must branch on p0's ID.
        target.onClick(p0);
      }
    });
    // Views with no listener are looked up and cast in one call and need no entry in unbind()'s
    // listener cleanup.
    target.etChat = Utils.findRequiredViewAsType(source, R.id.etChat, "field 'etChat'", EditText.class);
    target.danmakuView = Utils.findRequiredViewAsType(source, R.id.danmakuView, "field 'danmakuView'", DanmakuView.class);
    // The field and ID names differ here (lvChat is bound to lvChatList); the same holds for
    // several fields below, so search layouts by the ID, not by the field name.
    target.lvChat = Utils.findRequiredViewAsType(source, R.id.lvChatList, "field 'lvChat'", ListView.class);
    target.heartView = Utils.findRequiredViewAsType(source, R.id.heartView, "field 'heartView'", HeartView.class);
    target.tv_tips_message = Utils.findRequiredViewAsType(source, R.id.tv_tips_message, "field 'tv_tips_message'", TextView.class);
    target.mHighLevelCommingMarqueeView = Utils.findRequiredViewAsType(source, R.id.vipCommingMarqueeView, "field 'mHighLevelCommingMarqueeView'", HighLevelCommingMarqueeView.class);
    target.mCarCommingMarqueeView = Utils.findRequiredViewAsType(source, R.id.car_in_view, "field 'mCarCommingMarqueeView'", CarCommingMarqueeView.class);
    target.iv_gift_big_animation = Utils.findRequiredViewAsType(source, R.id.iv_gift_big_animation, "field 'iv_gift_big_animation'", FrameLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnFollow, "field 'btnFollow' and method 'onClick'");
    target.btnFollow = Utils.castView(view, R.id.btnFollow, "field 'btnFollow'", TextView.class);
    btnFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'onClick'");
    target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", ImageView.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // liveType is stored as a plain View without a cast, so any view type under this ID is
    // accepted.
    target.liveType = Utils.findRequiredView(source, R.id.live_type, "field 'liveType'");
    target.tvLiveFee = Utils.findRequiredViewAsType(source, R.id.tv_live_fee, "field 'tvLiveFee'", TextView.class);
    // The close button goes to its own handler, btnCloseRoom_Clicked, rather than to onClick.
    view = Utils.findRequiredView(source, R.id.btnCloseRoom, "field 'btnCloseRoom' and method 'btnCloseRoom_Clicked'");
    // Like liveType, btnCloseRoom is assigned the uncast View.
    target.btnCloseRoom = view;
    btnCloseRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCloseRoom_Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivChat, "field 'ivChat' and method 'onClick'");
    target.ivChat = Utils.castView(view, R.id.ivChat, "field 'ivChat'", ImageView.class);
    ivChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivManager, "field 'ivManager' and method 'onClick'");
    target.ivManager = Utils.castView(view, R.id.ivManager, "field 'ivManager'", ImageView.class);
    ivManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWatchCount1 = Utils.findRequiredViewAsType(source, R.id.tvWatchCount1, "field 'tvWatchCount1'", TextView.class);
    target.tvWatchCount2 = Utils.findRequiredViewAsType(source, R.id.tvWatchCount2, "field 'tvWatchCount2'", TextView.class);
    target.areaAvatar = Utils.findRequiredViewAsType(source, R.id.areaAvatar, "field 'areaAvatar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBarrage, "field 'ivBarrage' and method 'onClick'");
    target.ivBarrage = Utils.castView(view, R.id.ivBarrage, "field 'ivBarrage'", ImageView.class);
    ivBarrageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAnchorLevel = Utils.findRequiredViewAsType(source, R.id.anchorLevel, "field 'ivAnchorLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", TextView.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.showGiftLayout = Utils.findRequiredViewAsType(source, R.id.showGiftLayout, "field 'showGiftLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.infoArea, "field 'infoArea' and method 'onClick'");
    // infoArea is likewise stored as an uncast View, yet it still shares the onClick handler.
    target.infoArea = view;
    infoAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_gift_block = Utils.findRequiredViewAsType(source, R.id.layout_gift_block, "field 'layout_gift_block'", LinearLayout.class);
    target.gv_gift_list = Utils.findRequiredViewAsType(source, R.id.gv_gift_list, "field 'gv_gift_list'", GridView.class);
    // The private-letter button has its own handler, btnSendPrivateLetter_Clicked.
    view = Utils.findRequiredView(source, R.id.btnSendPrivateLetter, "field 'btnSendPrivateLetter' and method 'btnSendPrivateLetter_Clicked'");
    target.btnSendPrivateLetter = Utils.castView(view, R.id.btnSendPrivateLetter, "field 'btnSendPrivateLetter'", ImageView.class);
    btnSendPrivateLetterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSendPrivateLetter_Clicked(p0);
      }
    });
    target.li_chatList = Utils.findRequiredViewAsType(source, R.id.li_chatList, "field 'li_chatList'", LinearLayout.class);
    target.li_watchList = Utils.findRequiredViewAsType(source, R.id.li_watchList, "field 'li_watchList'", LinearLayout.class);
    target.li_operateList = Utils.findRequiredViewAsType(source, R.id.li_operateList, "field 'li_operateList'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_giftPopWindow, "field 'iv_giftPopWindow' and method 'onClick'");
    target.iv_giftPopWindow = Utils.castView(view, R.id.iv_giftPopWindow, "field 'iv_giftPopWindow'", ImageView.class);
    ivGiftPopWindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inputArea = Utils.findRequiredViewAsType(source, R.id.inputArea, "field 'inputArea'", LinearLayout.class);
    target.tvWaterId = Utils.findRequiredViewAsType(source, R.id.tvWaterId, "field 'tvWaterId'", TextView.class);
    target.ll_roomActive = Utils.findRequiredViewAsType(source, R.id.ll_roomActive, "field 'll_roomActive'", RoomActiveView.class);
    target.lin_gift_display_block = Utils.findRequiredViewAsType(source, R.id.lin_gift_display_block, "field 'lin_gift_display_block'", LinearLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.liveInMain, "field 'parent'", InterceptTouchLayout.class);
    // The camera tool routes to btnCameraToolClick instead of onClick.
    view = Utils.findRequiredView(source, R.id.camera_tool, "field 'camera_tool' and method 'btnCameraToolClick'");
    target.camera_tool = Utils.castView(view, R.id.camera_tool, "field 'camera_tool'", ImageView.class);
    cameraToolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCameraToolClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_in_junmp_tv, "field 'liveInJunmpTv' and method 'onClick'");
    target.liveInJunmpTv = Utils.castView(view, R.id.live_in_junmp_tv, "field 'liveInJunmpTv'", TextView.class);
    liveInJunmpTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.panelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'panelRoot'", KPSwitchFSPanelLinearLayout.class);
    target.trafficState = Utils.findRequiredViewAsType(source, R.id.traffic_state, "field 'trafficState'", TextView.class);
    target.betsModel = Utils.findRequiredViewAsType(source, R.id.bets_model, "field 'betsModel'", TextView.class);
    // This view is bound for its click only: the description names no field, so nothing on the
    // fragment is set and unbind() only detaches its listener.
    view = Utils.findRequiredView(source, R.id.live_invite_friend, "method 'onClick'");
    liveInviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Copies target into a local and clears this.target before anything else, so a second call
   * throws instead of running on released state. It then nulls the fragment's view fields so they
   * stop referencing the destroyed hierarchy, and finally detaches each listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveInFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 44 fields set in the constructor are nulled here; a field added there has to be added
    // here too.
    target.tvPrestige = null;
    target.etChat = null;
    target.danmakuView = null;
    target.lvChat = null;
    target.heartView = null;
    target.tv_tips_message = null;
    target.mHighLevelCommingMarqueeView = null;
    target.mCarCommingMarqueeView = null;
    target.iv_gift_big_animation = null;
    target.avatar = null;
    target.name = null;
    target.btnFollow = null;
    target.btnShare = null;
    target.liveType = null;
    target.tvLiveFee = null;
    target.btnCloseRoom = null;
    target.ivChat = null;
    target.ivManager = null;
    target.tvWatchCount1 = null;
    target.tvWatchCount2 = null;
    target.areaAvatar = null;
    target.ivBarrage = null;
    target.ivAnchorLevel = null;
    target.btnSend = null;
    target.marqueeView = null;
    target.showGiftLayout = null;
    target.infoArea = null;
    target.layout_gift_block = null;
    target.gv_gift_list = null;
    target.btnSendPrivateLetter = null;
    target.li_chatList = null;
    target.li_watchList = null;
    target.li_operateList = null;
    target.iv_giftPopWindow = null;
    target.inputArea = null;
    target.tvWaterId = null;
    target.ll_roomActive = null;
    target.lin_gift_display_block = null;
    target.parent = null;
    target.camera_tool = null;
    target.liveInJunmpTv = null;
    target.panelRoot = null;
    target.trafficState = null;
    target.betsModel = null;

    // Listeners are removed through the saved views, because the fragment's fields were nulled
    // just above; each anonymous listener captures target, so leaving it attached would keep the
    // fragment reachable from the view.
    tvPrestigeView.setOnClickListener(null);
    tvPrestigeView = null;
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnCloseRoomView.setOnClickListener(null);
    btnCloseRoomView = null;
    ivChatView.setOnClickListener(null);
    ivChatView = null;
    ivManagerView.setOnClickListener(null);
    ivManagerView = null;
    ivBarrageView.setOnClickListener(null);
    ivBarrageView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    infoAreaView.setOnClickListener(null);
    infoAreaView = null;
    btnSendPrivateLetterView.setOnClickListener(null);
    btnSendPrivateLetterView = null;
    ivGiftPopWindowView.setOnClickListener(null);
    ivGiftPopWindowView = null;
    cameraToolView.setOnClickListener(null);
    cameraToolView = null;
    liveInJunmpTvView.setOnClickListener(null);
    liveInJunmpTvView = null;
    liveInviteFriendView.setOnClickListener(null);
    liveInviteFriendView = null;
  }
}
