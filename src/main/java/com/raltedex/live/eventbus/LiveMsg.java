/*
 * Mutable holder for one live-room message: the sender as a TUser, text content, an optional gift
 * or red envelope, raw response data and several counters. It declares groups of named int codes
 * but never checks them, so msgType, type, levelUpType and manage accept any int. Most fields have
 * getter and setter pairs, while redEnvelop, resBody, responseInfo and type are also public.
 */
package com.raltedex.live.eventbus;

import com.raltedex.live.bean.GiftBean;
import com.raltedex.live.bean.RedEnvelop;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.v2.model.ResponseInfo;

public class LiveMsg
{
	/**
	 * These three codes are distinct but not in order; 110 is declared after 111.
	 */
	public static final int REDENVELOP_GENERATE_FOR_ANCHOR = 100;
	public static final int REDENVELOP_GENERATE_FOR_ANCHOR_NOTICE_ALL = 111;
	public static final int REDENVELOP_GENERATE_FOR_ROOM_ALL = 110;

	/**
	 * This shares the value 1 with TYPE_MSG_IN_ROOM, so 1 is ambiguous if both sets are stored in
	 * one field.
	 */
	public static final int TYPE_LEVEL_UP_ANCHOR = 1;

	/**
	 * TYPE_MSG_ codes run from 0 to 26 without gaps, then jump to 300, 310, 910, 30 and 31.
	 */
	public static final int TYPE_MSG_LIVE_CHAT = 0;
	public static final int TYPE_MSG_IN_ROOM = 1;
	public static final int TYPE_MSG_GIFT = 2;
	public static final int TYPE_MSG_LEVEL_UP = 3;
	public static final int TYPE_MSG_FOLLOW = 4;
	public static final int TYPE_MSG_LIVE_START = 5;
	public static final int TYPE_MSG_DANMAKU = 6;
	public static final int TYPE_MSG_OUT_ROOM = 7;
	public static final int TYPE_MSG_GAG = 8;
	public static final int TYPE_MSG_ROOM_PROMPT = 9;
	public static final int TYPE_MSG_USER_NOTICE = 10; //系统通知
	public static final int TYPE_MSG_LIVE_STOP = 11;
	public static final int TYPE_MSG_SHARE = 12;
	public static final int TYPE_MSG_LIKE_HEART = 13; // 点亮
	public static final int TYPE_MSG_ROLE_CHANGED = 14; // 角色改变
	public static final int TYPE_MSG_ACCOUNT_CHANGED = 15; // 账户改变
	public static final int TYPE_MSG_WARN = 16; // 警告信息
	public static final int TYPE_MSG_AT_SOMEBODY = 17; //@某人

	public static final int TYPE_MSG_KICK = 18; //踢人
	public static final int TYPE_MSG_R_GAG = 19; //解禁
	public static final int TYPE_MSG_MANAGER = 20; //设置管理员
	public static final int TYPE_MSG_CANCEL_MANAGER = 21; //取消管理员

	public static final int TYPE_MSG_CHAT_MESSAGE = 22; // 聊天信息

	public static final int TYPE_MSG_ANCHOR_COMING_SLOW = 23; // 该主播可能来不了

	public static final int TYPE_MSG_SOMEONE_CALL_ANCHOR = 24;

	public static final int TYPE_MSG_CALL_ANCHOR_FAILED = 25; // 连麦失败;

	public static final int TYPE_MSG_CALL_ANCHOR_SUCCESS = 26; // 连麦成功

	public static final int TYPE_MSG_ANCHOR_LEAVE = 300; // 主播离开

	public static final int TYPE_MSG_ANCHOR_COME = 310; // 主播来了

	// 提示用户在别处登陆
	public static final int TYPE_MSG_DUPLICATE_LOGIN = 910;

	/**
	 * 30 and 31 follow the 0 to 26 run, leaving 27 to 29 unused here.
	 */
	public static final int TYPE_MSG_ORDER_IS_OTHER = 30;

	public static final int TYPE_MSG_ORDER_IS_INVALID = 31; // 订单无效

	private TUser userInfo;

	/**
	 * Starts as an empty string, so getContent returns non-null until setContent is given null.
	 */
	private String content = "";

	public RedEnvelop redEnvelop;
	
	private GiftBean gift;

	private int msgType;

	public String resBody;

	public ResponseInfo responseInfo;

	private int levelUpType;

	private int combo;

	private int gets;

	private int giftNum;
	
	private int manage;

	/**
	 * resBody has no setter; it is written through its public field.
	 */
	public String getResBody()
	{
		return resBody;
	}

	public TUser getUserInfo()
	{
		return userInfo;
	}

	public void setUserInfo(TUser userInfo)
	{
		this.userInfo = userInfo;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public GiftBean getGift()
	{
		return gift;
	}

	public void setGift(GiftBean gift)
	{
		this.gift = gift;
	}

	public int getMsgType()
	{
		return msgType;
	}

	public void setMsgType(int msgType)
	{
		this.msgType = msgType;
	}

	public int getLevelUpType()
	{
		return levelUpType;
	}

	public void setLevelUpType(int levelUpType)
	{
		this.levelUpType = levelUpType;
	}

	public int getCombo()
	{
		return combo;
	}

	public void setCombo(int combo)
	{
		this.combo = combo;
	}

	public int getGets()
	{
		return gets;
	}

	public void setGets(int gets)
	{
		this.gets = gets;
	}

	public int getGiftNum()
	{
		return giftNum;
	}

	public void setGiftNum(int giftNum)
	{
		this.giftNum = giftNum;
	}

	public int getManage()
	{
		return manage;
	}

	public void setManage(int manage)
	{
		this.manage = manage;
	}

	@Override
	public String toString()
	{
		// Omits redEnvelop, resBody, responseInfo, manage and type.
		return "LiveMsg{" +
				"userInfo=" + userInfo +
				", content='" + content + '\'' +
				", gift=" + gift +
				", combo=" + combo +
				", msgType=" + msgType +
				", gets=" + gets +
				", levelUpType=" + levelUpType +
				", giftNum=" + giftNum +
				'}';
	}

	/**
	 * A second int code, separate from msgType. Both default to 0, which equals
	 * TYPE_MSG_LIVE_CHAT.
	 */
	public int type;

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public RedEnvelop getRedEnvelop()
	{
		return redEnvelop;
	}

	public void setRedEnvelop(RedEnvelop redEnvelop)
	{
		this.redEnvelop = redEnvelop;
	}
}
