/*
 * Shows a popup for calling an anchor with a gift: the constructor stores the anchor's item info
 * and creates an empty gift list, and show() displays the window and then runs initView, which
 * sets fixed images before initData fills the anchor profile and requests the gift list. The gift
 * response refills dataSource, and initGift renders the first three gifts and preselects the
 * first. Gift taps in onClick move the selection held in currGift and currGiftInfo. The call
 * button sends the anchor uid and the selected gift id; success posts an EventBus event and opens
 * a success popup, while failures lead to a recharge prompt or a failure popup.
 */
package com.raltedex.live.v2.activity.anchor;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.converter.ResponseException;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.rest.Vod;
import com.raltedex.live.reload.ReloadFragment;
import com.raltedex.live.v2.activity.home.DianBoFragment;
import com.raltedex.live.v2.activity.popwindow.MessageBox;
import com.raltedex.live.v2.app.LocalStorage;
import com.raltedex.live.v2.common.base.BasePopWindow;
import com.raltedex.live.v2.common.base.CommonParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CallAnchor extends BasePopWindow {


	@BindView(R.id.btn_call_return) ImageView btn_call_return;

	@BindView(R.id.ic_me_portrait) ImageView ic_me_portrait;

	@BindView(R.id.ic_menu_v) ImageView ic_menu_v;
	@BindView(R.id.demand_ic_anchor_attest) ImageView demand_ic_anchor_attest;
	@OnClick(R.id.btn_call_return)
	public void close(View view){
		super.close();
	}

	@Override
	public void show(Activity activity) {
		// The base show has to run first; initView then fills the layout's views.
		super.show(activity);
		initView(activity);
	}

	public void initView(Activity activity){
		//返回
		btn_call_return.setImageResource(R.drawable.btn_call_return);
		//主播头像
		int resourses = mContext.getResources().getIdentifier( "app_icon.png","drawable",mContext.getBaseContext().getPackageName());
		// initData later replaces this image with the avatar loaded from info.avatar.
		ic_me_portrait.setImageResource(resourses);
		//大V标
		ic_menu_v.setImageResource(R.drawable.default_user_small_pic);
		//官方认证标
		demand_ic_anchor_attest.setImageResource(R.drawable.demand_ic_anchor_attest);
		// initData overwrites this with the level from info.anchorLevel.
		ic_achor_level_1.setText(Config.getAnchorLevel(activity,1));
		//男女标识
		ic_menu_man_big.setImageResource(R.drawable.ic_menu_man_big);
		//节日信封
		ic_menu_redbagpigicon.setImageResource(R.drawable.ic_menu_redbagpigicon);
		// The six red-envelope icons all get the same drawable.
		ic_menu_redbagpigicon1.setImageResource(R.drawable.ic_menu_redbagpigicon);
		ic_menu_redbagpigicon2.setImageResource(R.drawable.ic_menu_redbagpigicon);
		ic_menu_redbagpigicon11.setImageResource(R.drawable.ic_menu_redbagpigicon);
		ic_menu_redbagpigicon22.setImageResource(R.drawable.ic_menu_redbagpigicon);
		ic_menu_redbagpigicon33.setImageResource(R.drawable.ic_menu_redbagpigicon);
		//呼叫按钮
		btn_call.setImageResource(R.drawable.default_user_small_pic);
		//进度条背景
		ic_countdown_bg.setBackgroundResource(R.drawable.default_user_small_pic);
		ic_countdown_bg1.setBackgroundResource(R.drawable.default_user_small_pic);
		ic_countdown_bg2.setBackgroundResource(R.drawable.default_user_small_pic);
		//礼物背景
		ic_gift_bg.setBackgroundResource(R.drawable.ic_gift_bg);
		ic_gift_bg1.setBackgroundResource(R.drawable.ic_gift_bg);
		ic_gift_bg2.setBackgroundResource(R.drawable.ic_gift_bg);
		// Runs last so that the anchor-specific values in initData replace the fixed ones set
		// above.
		initData(activity);
	}

	@BindView(R.id.tv_time) TextView tv_time;
	@BindView(R.id.tv_time1) TextView tv_time1;
	@BindView(R.id.tv_time2) TextView tv_time2;

	@BindView(R.id.tv_gift_number) TextView tv_gift_number;
	@BindView(R.id.tv_gift_number1) TextView tv_gift_number1;
	@BindView(R.id.tv_gift_number2) TextView tv_gift_number2;

	@BindView(R.id.discountPrice1) LinearLayout discountPrice1;
	@BindView(R.id.discountPrice2) LinearLayout discountPrice2;
	@BindView(R.id.discountPrice3) LinearLayout discountPrice3;

	@BindView(R.id.tv_gift_price) TextView tv_gift_price;
	@BindView(R.id.tv_gift_price1) TextView tv_gift_price1;
	@BindView(R.id.tv_gift_price2) TextView tv_gift_price2;

	@BindView(R.id.tv_gift_price11) TextView tv_gift_price11;
	@BindView(R.id.tv_gift_price22) TextView tv_gift_price22;
	@BindView(R.id.tv_gift_price33) TextView tv_gift_price33;

	@BindView(R.id.tv_gift_status) ImageView tv_gift_status;
	@BindView(R.id.tv_gift_status1) ImageView tv_gift_status1;
	@BindView(R.id.tv_gift_status2) ImageView tv_gift_status2;

	@BindView(R.id.iv_gift_image) ImageView iv_gift_image;
	@BindView(R.id.iv_gift_image1) ImageView iv_gift_image1;
	@BindView(R.id.iv_gift_image2) ImageView iv_gift_image2;

	@BindView(R.id.ic_gift_bg) FrameLayout ic_gift_bg;
	@BindView(R.id.ic_gift_bg1) FrameLayout ic_gift_bg1;
	@BindView(R.id.ic_gift_bg2) FrameLayout ic_gift_bg2;

	@BindView(R.id.ic_countdown_bg) LinearLayout ic_countdown_bg;
	@BindView(R.id.ic_countdown_bg1) LinearLayout ic_countdown_bg1;
	@BindView(R.id.ic_countdown_bg2) LinearLayout ic_countdown_bg2;

	@BindView(R.id.ic_menu_man_big) ImageView ic_menu_man_big;
	@BindView(R.id.ic_menu_redbagpigicon) ImageView ic_menu_redbagpigicon;
	@BindView(R.id.ic_menu_redbagpigicon1) ImageView ic_menu_redbagpigicon1;
	@BindView(R.id.ic_menu_redbagpigicon2) ImageView ic_menu_redbagpigicon2;
	@BindView(R.id.ic_menu_redbagpigicon11) ImageView ic_menu_redbagpigicon11;
	@BindView(R.id.ic_menu_redbagpigicon22) ImageView ic_menu_redbagpigicon22;
	@BindView(R.id.ic_menu_redbagpigicon33) ImageView ic_menu_redbagpigicon33;

	@BindView(R.id.ic_achor_level_1) TextView ic_achor_level_1;
	@BindView(R.id.tv_nickname) TextView tv_nickname;

	DianBoFragment fragment;
	@BindView(R.id.btn_call) ImageView btn_call;
	/**
	 * Set only by the constructor and read by initData and onCallAnchor; if it is null, initData
	 * throws on its first line.
	 */
	DianBoFragment.ItemInfo info;
	/**
	 * Highlighted gift frame, shared by initGift and onClick.
	 */
	FrameLayout currGift;//当前选择的礼物
	/**
	 * The gift the call will send; null means nothing is selected, and onCallAnchor then stops
	 * with a toast.
	 */
	GiftInfo currGiftInfo;//当前礼物信息

	public void initData(Activity activity){
		ImageLoader.getInstance().displayImage(info.avatar,ic_me_portrait, Config.getOptions(R.drawable.ic_menu_default));
		// A true sex flag shows the male icon and false shows the female one.
		if(info.sex){
			ic_menu_man_big.setImageResource(R.drawable.ic_menu_man_big);
		}else{
			ic_menu_man_big.setImageResource(R.drawable.ic_menu_woman_big);
		}
		tv_nickname.setText(info.nickname);
		ic_achor_level_1.setText(Config.getAnchorLevel(activity,info.anchorLevel));

		Vod api = RequestUtil.getInstance().getRetrofit().create(Vod.class);
		// The response is observed on the main thread because the handler updates views through
		// initGift.
		api.getSendGifts(1, info.uid)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<String>() {
							   @Override
							   public void accept(String s) throws Exception {
								   Log.i("test", "API_VOD_GETSENDGIFTS:" + s);
								   JSONArray jsonObject = JSON.parseArray(s);
								   // Clearing first means a repeated load replaces the list
								   // instead of appending to it.
								   dataSource.clear();
								   for (int i = 0; i < jsonObject.size(); i++) {
									   // SupportNonPublicField lets fastjson fill GiftInfo's
									   // package-private fields by name, since the class has no
									   // setters.
									   GiftInfo info = JSON.parseObject(jsonObject.getJSONObject(i).toString(), GiftInfo.class, Feature.SupportNonPublicField);
									   dataSource.add(info);
								   }

								   initGift();
							   }
						   }
						,
						new Consumer<Throwable>() {
							// Errors are dropped, so dataSource keeps its previous contents,
							// initGift does not run and no gift is preselected.
							@Override
							public void accept(Throwable throwable) throws Exception {
							}
						});

	}

	@Override
	public Toast showToast(String message) {
		Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);
		toast.show();
		return toast;
	}

	/**
	 * Created empty in the constructor so onClick's size checks work before any response arrives.
	 */
	ArrayList<GiftInfo> dataSource;

	/**
	 * Expects at least three entries, because a get on a shorter list throws
	 * IndexOutOfBoundsException. Each slot shows the image, price, effect time and "x" count.
	 * Example: price 100, discountPrice 80 and priceStatus 1 show "80" as the main price and "100"
	 * in the discount row.
	 */
	public void initGift(){
		GiftInfo giftInfo1 = dataSource.get(0);
		ImageLoader.getInstance().displayImage(giftInfo1.image,iv_gift_image, Config.getOptions(R.drawable.default_64));
		tv_gift_price.setText(""+giftInfo1.price);
		tv_time.setText(secToTime(giftInfo1.effectTime));
		tv_gift_number.setText("x"+giftInfo1.num);
		// Status 0 hides the discount row but keeps its space (INVISIBLE). Any status other than
		// 0, 1 or 2 leaves the price set just above and the row as the layout defines it.
		if (giftInfo1.priceStatus == 0) {
			discountPrice1.setVisibility(View.INVISIBLE);
			tv_gift_price.setText("" + giftInfo1.price);
		} else if (giftInfo1.priceStatus == 1) {
			discountPrice1.setVisibility(View.VISIBLE);
			tv_gift_status.setImageResource(R.drawable.default_user_small_pic);
			tv_gift_price11.setText("" + giftInfo1.price);
			tv_gift_price.setText("" + giftInfo1.discountPrice);
		} else if (giftInfo1.priceStatus == 2) {
			discountPrice1.setVisibility(View.VISIBLE);
			tv_gift_status.setImageResource(R.drawable.default_user_small_pic);
			tv_gift_price11.setText("" + giftInfo1.price);
			tv_gift_price.setText("" + giftInfo1.discountPrice);
		}

		GiftInfo giftInfo2 = dataSource.get(1);
		ImageLoader.getInstance().displayImage(giftInfo2.image,iv_gift_image1, Config.getOptions(R.drawable.default_64));
		tv_gift_price1.setText(""+giftInfo2.price);
		tv_time1.setText(secToTime(giftInfo2.effectTime));
		tv_gift_number1.setText("x"+giftInfo2.num);
		if (giftInfo2.priceStatus == 0) {
			discountPrice2.setVisibility(View.INVISIBLE);
			tv_gift_price1.setText("" + giftInfo2.price);
		} else if (giftInfo2.priceStatus == 1) {
			discountPrice2.setVisibility(View.VISIBLE);
			tv_gift_status.setImageResource(R.drawable.default_user_small_pic);
			tv_gift_price22.setText("" + giftInfo2.price);
			tv_gift_price1.setText("" + giftInfo2.discountPrice);
		} else if (giftInfo2.priceStatus == 2) {
			discountPrice2.setVisibility(View.VISIBLE);
			tv_gift_status.setImageResource(R.drawable.default_user_small_pic);
			tv_gift_price22.setText("" + giftInfo2.price);
			tv_gift_price1.setText("" + giftInfo2.discountPrice);
		}

		GiftInfo giftInfo3 = dataSource.get(2);
		ImageLoader.getInstance().displayImage(giftInfo3.image,iv_gift_image2, Config.getOptions(R.drawable.default_64));
		tv_gift_price2.setText(""+giftInfo3.price);
		tv_time2.setText(secToTime(giftInfo3.effectTime));
		tv_gift_number2.setText("x"+giftInfo3.num);
		if (giftInfo3.priceStatus == 0) {
			discountPrice3.setVisibility(View.INVISIBLE);
			tv_gift_price2.setText("" + giftInfo3.price);
		} else if (giftInfo3.priceStatus == 1) {
			discountPrice3.setVisibility(View.VISIBLE);
			tv_gift_status.setImageResource(R.drawable.default_user_small_pic);
			tv_gift_price33.setText("" + giftInfo3.price);
			tv_gift_price2.setText("" + giftInfo3.discountPrice);
		} else if (giftInfo3.priceStatus == 2) {
			discountPrice3.setVisibility(View.VISIBLE);
			tv_gift_status.setImageResource(R.drawable.default_user_small_pic);
			tv_gift_price33.setText("" + giftInfo3.price);
			tv_gift_price2.setText("" + giftInfo3.discountPrice);
		}

		// Preselects the first gift with the same white count text and touched background that
		// onClick applies on a tap.
		currGift = ic_gift_bg; //当前选择的礼物
		currGiftInfo = dataSource.get(0);
		tv_gift_number.setTextColor(Color.parseColor("#ffffff"));
		currGift.setBackgroundResource(R.drawable.ic_gift_bg_touch);

	}

	@OnClick({ R.id.ic_gift_bg, R.id.ic_gift_bg1,R.id.ic_gift_bg2})
	public void onClick(View view) {
		int id = view.getId();

		// Restores the old frame and resets all three counts to pink, so only the newly chosen
		// slot ends up white.
		if(currGift != null){
			currGift.setBackgroundResource(R.drawable.ic_gift_bg);
			tv_gift_number.setTextColor(Color.parseColor("#ff3399"));
			tv_gift_number1.setTextColor(Color.parseColor("#ff3399"));
			tv_gift_number2.setTextColor(Color.parseColor("#ff3399"));
		}
		// Cleared first so that a tap on a slot with no loaded gift leaves no selection. For
		// example, with two gifts loaded, tapping the third sets null and the call button answers
		// "请选择礼物!".
		currGiftInfo = null;

		if(id == R.id.ic_gift_bg){
			currGift = ic_gift_bg;
			currGiftInfo = dataSource.size() > 0 ? dataSource.get(0) : null;
			tv_gift_number.setTextColor(Color.parseColor("#ffffff"));
		}else if(id == R.id.ic_gift_bg1){
			currGift = ic_gift_bg1;
			currGiftInfo = dataSource.size() > 1 ? dataSource.get(1) : null;
			tv_gift_number1.setTextColor(Color.parseColor("#ffffff"));
		}else if(id == R.id.ic_gift_bg2){
			currGift = ic_gift_bg2;
			currGiftInfo =  dataSource.size() > 2 ? dataSource.get(2) : null;
			tv_gift_number2.setTextColor(Color.parseColor("#ffffff"));
		}
		currGift.setBackgroundResource(R.drawable.ic_gift_bg_touch);

	}

	@OnClick(R.id.btn_call)
	public void onCallAnchor(View view){
		if (currGiftInfo == null) {
			showToast("请选择礼物!");
			return;
		}

		Vod api = RequestUtil.getInstance().getRetrofit().create(Vod.class);
		// Sends the anchor's uid and the selected gift's id.
		api.call(info.uid, currGiftInfo.id)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<String>() {
							   @Override
							   public void accept(String s) throws Exception {
								   Log.i("test", "API_VOD_CALL:" + s);
								   // Reads nickname, vodCallId and waitTime from the JSON object
								   // in the response.
								   JSONObject jsonObject = JSON.parseObject(s);
								   String nickname = jsonObject.getString("nickname");
								   int vodCallId = jsonObject.getIntValue("vodCallId");
								   long waitTime = jsonObject.getLong("waitTime");
								   CommonParams params = new CommonParams();
								   params.add("nickname", nickname);
								   params.add("vodCallId", vodCallId);
								   params.add("waitTime", waitTime);
								   //发送EventBus
								   EventBus.getDefault().post(new EventMessenger(29, params));

								   // Exceptions while opening the success popup are only printed
								   // and do not reach the error consumer.
								   try {
									   CommonParams params1 = new CommonParams();
									   JSONObject jsonObject1 = new JSONObject();
									   params1.add("avatar", info.avatar);
									   params1.add("nickname", info.nickname);
									   params1.add("verified", info.verified);  //大V
									   params1.add("officialVerifiy", info.officialVerifiy); //认证
									   params1.add("sex", info.sex);
									   params1.add("anchorLevel", info.anchorLevel);
									   //发起成功
									   CallSuccess m = new CallSuccess(mContext, params1);
									   // This popup closes before the success popup is shown on
									   // the same context.
									   close(null);
									   m.show(mContext);
									   // Stores a "1" flag under call_anchor_success in
									   // LocalStorage after each successful call.
									   LocalStorage.setItem("call_anchor_success","1");
								   } catch (Exception e) {
									   e.printStackTrace();
								   }
							   }
						   }
						,
						new Consumer<Throwable>() {
							@Override
							public void accept(Throwable e) throws Exception {
								if (e instanceof ResponseException) {
									// Code 4000 (insufficient balance) keeps this popup open and
									// offers a recharge dialog whose right button opens
									// ReloadFragment.
									if(((ResponseException) e).getCode()==4000){//余额不足
										MessageBox messageBox=new MessageBox(mContext);
										messageBox.leftBtnText = "取消";
										messageBox.rightBtnText = "充值";
										messageBox.message = "帐户余额不足，请充值。";
										messageBox.title = "余额不足";
										messageBox.rightBtnCallback = new MessageBox.RightBtnCallback() {
											@Override
											public void RightBtn_Clicked(View view) {
												//进入充值页面
												startActivity(ReloadFragment.class);
											}
										};
										messageBox.show(mContext);
									}else{//其它错误
										// Any other ResponseException code closes this popup and
										// shows the failure popup.
										CallFaild callFaild = new CallFaild(mContext, "呼叫失败!");
										close(null);
										callFaild.show(mContext);
									}
								}
								// The retry toast follows every error, including both branches
								// above; for errors that are not a ResponseException it is the
								// only feedback.
								showToast("请求失败，请重试");
							}
						});

		// Logged when the request is subscribed, before any response, so each call attempt that
		// passes the gift check is counted whatever its outcome.
		MobclickAgent.onEvent(mContext, "btn_call");
	}


	@OnClick(2131296719)
	public void onEnterHomePage(View view){
	}

	/**
	 * Formats seconds as HH:MM:SS, with zero or negative input giving "00:00:00". Example: 125
	 * gives minute 2 and second 5, so "00:02:05"; 3725 gives minute 62, hour 1, minute 2 and
	 * second 5, so "01:02:05".
	 */
	String secToTime(int time) {
		String timeStr = null;
		int hour = 0;
		int minute = 0;
		int second = 0;
		if (time <= 0)
			return "00:00:00";
		else {
			minute = time / 60;
			if (minute < 60) {
				second = time % 60;
				timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
			} else {
				// Hours above 99 are capped. For example, 360000 seconds is 100 hours and returns
				// "99:59:59".
				hour = minute / 60;
				if (hour > 99)
					return "99:59:59";
				minute = minute % 60;
				// The seconds are the remainder after whole hours and minutes are taken off, which
				// matches time % 60.
				second = time - hour * 3600 - minute * 60;
				timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
			}
		}
		return timeStr;
	}

	public static String unitFormat(int time) {
		String timeStr = null;
		// Zero-pads only the values 0 to 9, so 7 becomes "07", 12 stays "12" and -3 stays "-3".
		if (time >= 0 && time < 10)
			timeStr = "0" + Integer.toString(time);
		else
			timeStr = "" + time;
		return timeStr;
	}

	@Override
	public int getLayoutId() {
		return R.layout.v2_dianbo_call_anchor;
	}

	/**
	 * Sets mContext before getContentView is called, and creates dataSource here so every later
	 * method sees a non-null list.
	 */
	public CallAnchor(Activity context,DianBoFragment.ItemInfo info) {
		mContext = context;
		parent = getContentView(context);
		this.info = info;
		dataSource = new ArrayList<>();
	}



	/**
	 * Filled from each element of the gift response by matching field names. effectTime is in
	 * seconds and goes through secToTime. priceStatus picks between plain and discounted display,
	 * and id is what onCallAnchor sends.
	 */
	public static class GiftInfo{
		int	discountPrice;
		int	effectTime;
		String	giftName;
		int	id;
		String	image;
		int maxLevel;
		int	minLevel;
		int	num;
		int	price;
		int	priceStatus;

	}

}
