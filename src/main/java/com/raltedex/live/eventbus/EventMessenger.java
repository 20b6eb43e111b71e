/*
 * Event object that holds an int code in the final field from, plus an optional CommonParams
 * payload and a public jsonData string. The class also defines many named int code constants in
 * separate numeric ranges: 0 to 34, 55, 101, the 1000s to 3000s, 7000 to 7010, 10000, 0x2001 to
 * 0x2007 and 999999. Every value is currently distinct, so a new code must be checked against all
 * ranges to avoid a clash.
 */
package com.raltedex.live.eventbus;

import com.raltedex.live.v2.common.base.CommonParams;

public class EventMessenger
{
	/**
	 * 0x2007 is 8199 in decimal, grouped with the 0x2001 to 0x2003 codes rather than the decimal
	 * list.
	 */
	public static final int GIFT_BOX2D_ANIM_FINISH = 0x2007;

	/**
	 * 修改用户头像
	 */
	public static final int MSG_MODIFY_USERICON = 0;

	/**
	 * 修改用户昵称
	 */
	public static final int MSG_MODIFY_NICKNAME = 1;

	/**
	 * 修改个性签名
	 */
	public static final int MSG_MODIFY_SIGNATURE = 2;

	/**
	 * 修改性别
	 */
	public static final int MSG_MODIFY_SEX = 3;

	/**
	 * 绑定手机号
	 */
	public static final int MSG_BIND_MOBILE = 4;

	/**
	 * 启动直播成功
	 */
	public static final int MSG_LIVE_START_OK = 5;

	/**
	 * 启动直播失败
	 */
	public static final int MSG_LIVE_START_FAILED = 6;

	/**
	 * 获取直播间信息成功
	 */
	public static final int MSG_GET_LIVE_INFO_OK = 7;

	/**
	 * 获取直播间信息失败
	 */
	public static final int MSG_GET_LIVE_INFO_FAILED = 8;

	/**
	 * 结束直播成功
	 */
	public static final int MSG_LIVE_STOP_OK = 9;

	/**
	 * 结束直播失败
	 */
	public static final int MSG_LIVE_STOP_FAILED = 10;

	/**
	 * 通知LiveActivity改变Focus
	 */
	public static final int MSG_LIVE_CHANGE_FOCUS = 11;

	/**
	 * 微博已验证个人信息成功
	 */
	public static final int MSG_WEIBO_VERIFIED_SUCC = 12;

	/**
	 * 微博已验证个人信息失败
	 */
	public static final int MSG_WEIBO_VERIFIED_FAIL = 13;

	/**
	 * 微博未验证个人信息成功
	 */
	public static final int MSG_WEIBO_UNVERIFIED_SUCC = 14;

	/**
	 * 微博未验证个人信息失败
	 */
	public static final int MSG_WEIBO_UNVERIFIED_FAIL = 15;
	/**
	 * 修改用户职业
	 */
	public static final int MSG_MODIFY_VOCATION = 16;

	/** 发送广播执行将图片上传至七牛 */
	public static final int MSG_UPLOAD_IMAGE_QINIU = 17;
	/** 图片上传至七牛完成 */
	public static final int MSG_UPLOAD_IMAGE_QINIU_COMPLEATE = 18;
	/** 更新个人聊天配置 */
	public static final int MSG_UPDATE_CHAT_STATUS = 19;
	/** 图片上传至七牛失败 */
	public static final int MSG_UPLOAD_IMAGE_QINIU_FAILED = 20;
	/**
	 * Codes 21 to 34 continue the consecutive run from 0; the next free value in it is 35.
	 */
	public static final int MSG_ANCHOR_FILTER = 21;
	public static final int MSG_PAY_WEIXI_COMPLETED = 22;
	public static final int MSG_PAY_ALIPAY_COMPLETED = 23;

	public static final int MSG_LIVE_SHARE = 24;
	public static final int MSG_LIVE_SHARE_FAILED = 25;
	public static final int MSG_LIVE_SHARE_SUCCESS = 26;
	public static final int MSG_LIVE_GOTO_DIANBO = 27;
	public static final int MSG_RE_LOGIN = 28;
	public static final int MSG_MARQUEE = 29;
	public static final int MSG_ACTIVITY_CLOSE = 30;
	public static final int MSG_UPDATE_CHECKIN_STATUS = 31;// 签到状态改变
	public static final int MSG_POP_WINDOW_STATUS = 32;
	public static final int MSG_RESET_PUSHER = 33;
	public static final int MSG_WEIXIN_BIND_SUCCESS = 34; // 绑定微信成功 事件

	// 其他用户修改头像,需要重新加载头像
	public static final int MSG_MODIFY_USERICON_FROM_EVENTBUS = 55;
	// 聊天组
	public static final int MSG_UPDATA_MY_GROUP_INFO = 7000;
	/**
	 * The group codes skip 7003 and 7005; no constant here uses either value.
	 */
	public static final int MSG_MODIFY_GROUP_NOTICE = 7001;
	public static final int MSG_MODIFY_GROUP_USERNAME = 7002;
	public static final int MSG_QUIT_GROUP = 7004;
	public static final int MSG_ADD_GROUP = 7006;
	public static final int MSG_REFRESH_GROUP = 7007;
	public static final int MSG_SQUAR_GROUP_VIS = 7008;
	public static final int MSG_REAL_NAME_VERIFY_SUCCESS = 7009;
	public static final int MSG_LIVE_SHARE_2 = 7010;

	// 禁言
	public static final int MSG_PUSH_GAG = 1000;
	// 解禁
	public static final int MSG_PUSH_R_GAG = 1001;
	// 被踢出房间成功
	public static final int MSG_KICK_ROOM_SUCC = 3115;
	// 禁止发弹幕
	public static final int MSG_SILENT_DANMU = 3116;
	// 关闭直播间
	public static final int MSG_CLOSE_ROOM = 3019;
	//封号
    public static final int MSG_BAN_ACCOUNT = 2065;
	/**
	 * 发送弹幕失败
	 */
	public static final int MSG_DANMU_SEND_FAIL = 101;

    // 进入直播间失败
    public static final int MSG_ENTER_FAILED = 999999;

    // 充值
    public static final int MSG_MORE_CHARGE = 2100;
    // 升级
    public static final int MSG_MORE_LEVEL = 2101;

    /**
     * 10000 is above every decimal code except 999999 and does not overlap the hex codes, which
     * start at 8193.
     */
    public static final int SHOW_GIFT_ANIM_START = 10000;

    /**
     * 0x2001 to 0x2003 equal 8193 to 8195 in decimal.
     */
    public static final int PARTICLE_BEGIN = 0x2001;// 开始爆炸
    public static final int PARTICLE_OVER  = 0x2002;// 爆炸结束
    public static final int PARTICLE_BACK  = 0x2003;// 粒子归位

	/**
	 * 消息来源
	 */
	public final int from;
    /**
     * The one-argument constructor leaves params null, so getParams can return null.
     */
    public CommonParams params;
    /**
     * Neither constructor sets jsonData; it stays null unless it is assigned directly.
     */
    public String jsonData;
	public EventMessenger(int from)
	{
		this.from = from;
		this.params = null;
	}

	/**
	 * params is stored exactly as given and may itself be null.
	 */
	public EventMessenger(int from,CommonParams params)
	{
		this.from = from;
		this.params = params;
	}

	/**
	 * 获取参数
	 */
	public CommonParams getParams()
	{
		return params;
	}

}
