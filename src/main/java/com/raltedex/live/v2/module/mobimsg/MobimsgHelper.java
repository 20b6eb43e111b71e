/*
 * Drives a phone-verification form made of a phone field, a code field, a send-code button with a
 * 60-second countdown label, and a submit button. Text watchers post status messages to mHandler,
 * which updates the buttons, while a second handler runs the countdown. Editing the phone number
 * resets the code step. Submit is enabled only after an 11-character number, then a send tap, then
 * a 6-character code.
 */
package com.raltedex.live.v2.module.mobimsg;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.live.R;

public class MobimsgHelper
{

	private static final int COUNTDOWN_TIME = 60;

	EditText mobilePhoneNumber;
	EditText confirmationCode;
	
	ImageView btnSubmit;
	int btnSubmitNormal;
	int btnSubmitHover; 
	
	ImageView sendBtn;
	private int countdown;

	TextView tvSecond;
	Context mContext;
	boolean isMobileOk;
	/**
	 * A send tap sets this and any phone edit clears it; the code watcher needs it to enable
	 * submit.
	 */
	boolean isGetCode;
	

	
	/**
	 * The ordinals serve as Message.what, so Mobile is 0 and Code is 1.
	 */
	enum Info{Mobile, Code}
	
	/**
	 * Both handlers use the no-argument constructor, so they run on the looper of the thread that
	 * builds this helper.
	 */
	private Handler handler = new Handler();
	
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			Bundle data = msg.getData();
			
			if(msg.what == Info.Mobile.ordinal()){
				
				 boolean status = data.getBoolean("status");
				 
				 // Clearing the code field fires the code watcher, which posts a Code message with
				 // status false because the length is then 0.
				 confirmationCode.setText("");
				 btnSubmit.setImageResource(btnSubmitNormal);
				 tvSecond.setText("");
				 // Cancels a running countdown so a new number can request a code again.
				 handler.removeCallbacksAndMessages(null);
				 isGetCode = false;
				 btnSubmit.setEnabled(false);
				 
				if(status){
					sendBtn.setClickable(true);
					sendBtn.setSelected(true);
					sendBtn.setImageResource(R.drawable.default_user_small_pic);
				}else{
					sendBtn.setClickable(false);
					sendBtn.setSelected(false);
					sendBtn.setImageResource(R.drawable.default_user_small_pic);
				}
			 }else if(msg.what == Info.Code.ordinal()){
				 
				 boolean status = data.getBoolean("status");
				 
				 if(status){
					 btnSubmit.setImageResource(btnSubmitHover);
				     btnSubmit.setEnabled(true);
				 }else{
					 btnSubmit.setImageResource(btnSubmitNormal);
				     btnSubmit.setEnabled(false);
				 }
			 }
		}
		
	};

	/**
	 * Both buttons start disabled until the watchers see valid input.
	 */
	public MobimsgHelper(Context context, EditText phoneNumber, EditText code, ImageView sendBtn, TextView tvSecond, ImageView btnSubmit, int btnSubmitNormal, int btnSubmitHover) {
		this.mobilePhoneNumber = phoneNumber;
		this.confirmationCode = code;
		this.sendBtn = sendBtn;
		this.mContext = context;
		this.tvSecond = tvSecond;
		this.btnSubmit = btnSubmit;
		this.btnSubmitNormal = btnSubmitNormal;
		this.btnSubmitHover = btnSubmitHover;
		this.sendBtn.setEnabled(false);
		this.btnSubmit.setEnabled(false);
		init();
	}

	public final String getString(int id, Object... formatArgs)
	{
		return mContext.getString(id, formatArgs);
	}

	public void init()
	{
		mobilePhoneNumber.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				int len = s.length();
				// Only the length is checked, with no digit check: 11 characters enable sending,
				// while 10 or 12 disable it.
				if (len == 11)
				{
					isMobileOk = true;
					sendBtn.setEnabled(true);
					sendBtn.setClickable(true);
					sendBtn.setSelected(true);
					Message msg = Message.obtain();
					msg.what = Info.Mobile.ordinal();
					Bundle bundle  = new Bundle();
					bundle.putBoolean("status", true);
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				} else
				{
					isMobileOk = false;
					sendBtn.setEnabled(false);
					sendBtn.setClickable(false);
					sendBtn.setSelected(false);
					Message msg = Message.obtain();
					msg.what = Info.Mobile.ordinal();
					Bundle bundle  = new Bundle();
					bundle.putBoolean("status", false);
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});

		confirmationCode.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				 Message msg = Message.obtain();
				 Bundle bundle = new Bundle();
				 msg.setData(bundle);
				 msg.what = Info.Code.ordinal();
				// Example: after a send tap with an 11-character number, typing the sixth code
				// character posts true, and deleting one posts false.
				if (s.length() == 6 && isMobileOk && isGetCode)
				{
					bundle.putBoolean("status", true);
				}else{
					bundle.putBoolean("status", false);
				}
				mHandler.sendMessage(msg);
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});

		sendBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Each tap resets the counter, and the runnable decrements before showing, so the
				// label starts at 59.
				countdown = COUNTDOWN_TIME;
				isGetCode = true;
				handler.post(countdownRunnable);
			}
		});
	}

	private Runnable countdownRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			countdown--;
			// Reaching zero re-enables sending and clears the label without reposting, which ends
			// the countdown.
			if (countdown <= 0)
			{
				sendBtn.setEnabled(true);
				sendBtn.setImageResource(R.drawable.default_user_small_pic);
				tvSecond.setText("");
				handler.removeCallbacksAndMessages(null);
			} else
			{
				sendBtn.setEnabled(false);
				tvSecond.setText(getString(R.string.register_captcha_countdown_fmt, countdown));
				sendBtn.setImageResource(R.drawable.default_user_small_pic);
				// Reposts itself every second, so the label shows 59 down to 1 before the final
				// pass.
				handler.postDelayed(this, 1000);
			}
		}
	};
	
	private void reset() {
		// Clears pending status messages on mHandler and blanks the countdown label.
		mHandler.removeCallbacksAndMessages(null);
		sendBtn.setImageResource(R.drawable.default_user_small_pic);
		tvSecond.setText("");
	}
	
}
