/*
 * Handles two chat-panel actions for a live room fragment by reading and writing the fragment's
 * fields directly. Sending checks the typed text, updates the input box and sends the message
 * either as a barrage or over the TCP chat channel. Tapping the heart animates, counts likes per
 * user and reports them over TCP in batches of five.
 */
package com.raltedex.live.v2.live.ui;

import android.text.TextUtils;
import android.widget.EditText;

import com.raltedex.live.R;
import com.raltedex.live.common.utils.Util;
import com.raltedex.live.live.view.LiveInFragment;
import com.raltedex.live.net.LiveRequest;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.tcp.TcpClient;
import com.raltedex.live.v2.model.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * ui事件管理统一处理
 * 
 */
public class UiEventHandler
{
	LiveInFragment liveInFragment;
	public EditText etChat;

	public UiEventHandler(LiveInFragment liveInFragment)
	{
		super();
		this.liveInFragment = liveInFragment;
		// The input box is captured once here, so later calls use the fragment's etChat as it was
		// at construction.
		this.etChat = liveInFragment.etChat;
	}

	/**
	 * 发送消息按钮点击事件
	 */
	public void sendMsg()
	{
		String content = etChat.getText().toString().trim();
		if (!TextUtils.isEmpty(content))
		{
			// The check runs after trimming, so "hi " sent right after "hi" is rejected as a
			// repeat.
			if (content.equals(liveInFragment.lastMsg))
			{
				liveInFragment.showToast(R.string.cant_send_same_msg);
			} else
			{
				liveInFragment.lastMsg = content;
				// When the message began with the current @-mention, the box is refilled with only
				// that mention so the next message addresses the same user; otherwise the mention
				// is dropped and the box is cleared.
				if (liveInFragment.curAt != null && content.toString().startsWith(liveInFragment.curAt))
				{
					etChat.setText(liveInFragment. curAt);
				}
				else
				{
					liveInFragment. curAt = null;
					etChat.setText("");
				}

				if (liveInFragment.isBarrageOn)
				{
					LiveRequest.sendBarrage(liveInFragment.roomOwnerId, Util.convertToMsg(content, liveInFragment.getActivity()));
					MobclickAgent.onEvent(liveInFragment.getActivity(), "DanMu");
				} else
				{
					TcpClient.getInstance().pubChat(

					liveInFragment.roomOwnerId,

					Util.convertToMsg(content, liveInFragment.getActivity())

					);
				}

			}
		} else
		{
			liveInFragment.showToast(R.string.cant_send_empty_msg);
		}
	}
	/***
	 * 点击❤发生事件 
	 */
	public void onClickHeart()
	{
		liveInFragment.heartView.start();
		++liveInFragment. likes;
		// Counts are kept per user, keyed by uid string, and the first tap stores 1. For taps 1 to
		// 10 the count runs 1 to 10: the fifth tap adds one local chat line and sends a TCP like,
		// and the tenth tap only sends.
		if (liveInFragment.likeMaps.containsKey(String.valueOf(app.me.uid)))
		{
			int curLikes = liveInFragment.likeMaps.get(String.valueOf(app.me.uid));
			curLikes++;
			liveInFragment.likeMaps.put(app.me.uid + "", curLikes);
			if (curLikes == 5)
			{
				ResponseInfo info = new ResponseInfo();
				info.put("cometProtocol", 13);
				info.put("uid", String.valueOf(app.me.uid));
				info.put("level", String.valueOf(app.me.userLevel));
				info.put("nickname", app.me.nickname);
				liveInFragment.chatUtil.insertChatItem(info);
			}
			if (curLikes % 5 == 0)
			{
				TcpClient.getInstance().likes(liveInFragment.roomOwnerId);
			}
		} else
		{
			liveInFragment.likeMaps.put(app.me.uid + "", 1);
		}
		MobclickAgent.onEvent(liveInFragment.getActivity(), "heartView");
	}
}
