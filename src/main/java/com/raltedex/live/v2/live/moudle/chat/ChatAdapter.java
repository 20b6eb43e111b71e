/*
 * Adapts the fragment's chatList of ResponseInfo messages to list rows, each with a level label, a
 * styled text line and an optional icon. getView recycles rows through ViewHolder and calls
 * setData. setData gets its text from getSpannableStr, which builds it with getSourceText, colors
 * it and adds a click span on the nickname; it picks the icon from the cometProtocol field.
 * isNotice marks the protocols treated as system notices, which get neither the click span nor an
 * icon. The adapter holds no list of its own, so changes to chatList reach the list only when the
 * adapter is notified.
 */
package com.raltedex.live.v2.live.moudle.chat;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltedex.live.R;
import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.app.Config;
import com.raltedex.live.bean.GiftBean;
import com.raltedex.live.chat.EncryptTokenUtils;
import com.raltedex.live.common.utils.GiftManager;
import com.raltedex.live.live.view.LiveInFragment;
import com.raltedex.live.v2.activity.anchor.AnchorHomeDlg;
import com.raltedex.live.v2.model.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class ChatAdapter extends BaseAdapter {
	private Activity mActivity;
	private LiveInFragment liveInFragment;

	public ChatAdapter(LiveInFragment liveInFragment) {
		super();
		this.liveInFragment = liveInFragment;
		this.mActivity = liveInFragment.getActivity();
	}

	@Override
	public int getCount() {
		// The count comes straight from the fragment's list and is read on every call.
		return liveInFragment.chatList.size();
	}

	/**
	 * Positions are not mapped to items or stable ids; getView reads chatList directly.
	 */
	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		View rootview = null;

		if (convertView == null) {
			rootview = LayoutInflater.from(mActivity).inflate(R.layout.chat_text, parent, false);
			holder = new ViewHolder(rootview);
			// The shadow is set only when a row is inflated; recycled rows keep it from that first
			// setup.
			holder.tvChatText.setShadowLayer(3, 3, 3, 0x80000000);
			rootview.setTag(holder);
		} else {
			rootview = convertView;
			holder = (ViewHolder) rootview.getTag();
		}
		// Every reuse rebinds all fields, since a recycled row still shows its previous message.
		setData(holder, liveInFragment.chatList.get(position));

		return rootview;

	}

	private void setData(ViewHolder holder, final ResponseInfo responseInfo) {

		holder.tvUserLevel.setText(Config.getUserLevel(mActivity, responseInfo.getInt("level")));
		holder.tvUserLevel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The uid is read at tap time and parsed to int. An empty value makes the tap do
				// nothing; a non-numeric one makes Integer.parseInt throw.
				String userId = responseInfo.getString("uid");
				if (!TextUtils.isEmpty(userId)) {
					AnchorHomeDlg dlg = new AnchorHomeDlg(liveInFragment.getActivity(), Integer.parseInt(userId), liveInFragment.roomOwnerId);
					dlg.show(liveInFragment.getActivity());
					MobclickAgent.onEvent(liveInFragment.getActivity(), "AnchorHomeDlg_Owner");
				}
			}
		});

		holder.tvChatText.setText(getSpannableStr(responseInfo));

		// Clears any icon left from the row's previous message before deciding whether this
		// message needs one; without this a recycled row could show a stale gift or heart.
		holder.ivGiftIcon.setImageResource(0);
		if (!isNotice(responseInfo)) {

			int cometProtocol = 0;
			if (responseInfo != null) {
				cometProtocol = responseInfo.getInt("cometProtocol");
			}
			if (cometProtocol == 2) {
				// 送礼物
				int giftId = responseInfo.getInt("gid");
				// Looks the icon up by gift id in GiftManager's map; an unknown id leaves the icon
				// empty.
				GiftBean giftBean = GiftManager.getIntance().getGiftMap().get(giftId);
				if (giftBean != null) {
					ImageLoader.getInstance().displayImage(giftBean.imageUrl, holder.ivGiftIcon, Config.getOptions(R.drawable.gift_default));
				}
			} else if (cometProtocol == 13) {
				// 点亮爱心
				holder.ivGiftIcon.setImageResource(R.drawable.heart1);
			}
		}

		// Needed for the UserClickSpan on the nickname to receive taps.
		holder.tvChatText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Colors depend on cometProtocol. Most kinds color the whole line. 6, 52 and 13 color the name
	 * range and the rest separately, 2 colors only the part after the name, 17 stays unstyled, and
	 * unknown kinds get the default color. Ranges measured by opName.length() rely on the text
	 * beginning with the nickname.
	 */
	private SpannableString getSpannableStr(ResponseInfo resInfo) {

		String strSrc = getSourceText(resInfo);
		SpannableString spannableStrSrc = new SpannableString(strSrc);
		// 服务器 操作类型
		String opName = "";
		int cometProtocol = 0;
		if (resInfo != null) {
			opName = resInfo.getString("nickname");
			cometProtocol = resInfo.getInt("cometProtocol");
		}
		switch (cometProtocol) {
		case 1:
			// 有用户进入房间
			spannableStrSrc.setSpan(new ForegroundColorSpan(0xffbfef80), 0, strSrc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		case 8:
			// 禁言
			spannableStrSrc.setSpan(new ForegroundColorSpan(0xffbfef80), 0, strSrc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		case 18:
			// 踢人
			spannableStrSrc.setSpan(new ForegroundColorSpan(0xffbfef80), 0, strSrc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		case 20:
			// 设置/取消管理
			spannableStrSrc.setSpan(new ForegroundColorSpan(0xffbfef80), 0, strSrc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		case 10:
			// 房间公告
			spannableStrSrc.setSpan(new ForegroundColorSpan(0xffbfef80), 0, strSrc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		case 9:
			// 房间欢迎语
			spannableStrSrc.setSpan(new ForegroundColorSpan(0xffbfef80), 0, strSrc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		// For 6 and 52 the text is opName + " : " + message. So with the nickname Ann, the first
		// span covers 0 to 3 and the second runs from 3 to the end.
		case 6:
		case 52:
			// 话题
			spannableStrSrc.setSpan(new ForegroundColorSpan(0xffffce6b), 0, opName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableStrSrc.setSpan(new ForegroundColorSpan(0xffffffff), opName.length(), strSrc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		case 2:
			// 送礼物
			spannableStrSrc.setSpan(new ForegroundColorSpan(0xfff76776), opName.length(), strSrc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		case 16:
			spannableStrSrc.setSpan(new ForegroundColorSpan(0xffbfef80), 0, strSrc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		case 111:
			spannableStrSrc.setSpan(new ForegroundColorSpan(0xffffce6b), 0, strSrc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		case 4:
			spannableStrSrc.setSpan(new ForegroundColorSpan(0xffbfef80), 0, strSrc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		case 12:
			spannableStrSrc.setSpan(new ForegroundColorSpan(0xffbfef80), 0, strSrc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		case 13:
			spannableStrSrc.setSpan(new ForegroundColorSpan(0xffffce6b), 0, opName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableStrSrc.setSpan(new ForegroundColorSpan(0xffffffff), opName.length(), strSrc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		case 11:
			spannableStrSrc.setSpan(new ForegroundColorSpan(0xffbfef80), 0, strSrc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		case 17:
			break;
		default:
			spannableStrSrc.setSpan(new ForegroundColorSpan(0xffffce6b), 0, strSrc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		}

		if (!isNotice(resInfo)) {
			// 设置点击事件
			UserClickSpan clickSpan = new UserClickSpan(liveInFragment, resInfo);
			// Only the nickname part is clickable, and only for non-notice messages.
			spannableStrSrc.setSpan(clickSpan, 0, opName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return spannableStrSrc;
	}

	private String getString(int strId) {
		return liveInFragment.getString(strId);
	}

	/**
	 * Builds the plain message for each protocol from string resources formatted with the
	 * nickname. Kind 9 reads the welcome text from the chat server, 6 and 52 decode the msg field,
	 * and unknown kinds, including 17, give an empty string.
	 */
	private String getSourceText(ResponseInfo resInfo) {
		String operstr = "";

		// 服务器 操作类型
		String opName = "";
		int cometProtocol = 0;
		if (resInfo != null) {
			opName = resInfo.getString("nickname");
			cometProtocol = resInfo.getInt("cometProtocol");
		}
		switch (cometProtocol) {
		case 1:
			// 有用户进入房间
			operstr = String.format(getString(R.string.chat_come), opName);
			break;
		case 8:
			// 禁言
			operstr = String.format(getString(R.string.chat_gag), opName);
			break;
		case 18:
			// 踢人
			operstr = String.format(getString(R.string.chat_kicked), opName);
			break;
		case 20:
			// 设置/取消管理
			operstr = String.format(getString(R.string.chat_manager), opName);
			break;
		case 10:
			// 房间公告
			operstr = getString(R.string.live_notice);
			break;
		case 9:
			// 房间欢迎语
			String welcome = AppCompatApplication.getInstance().getChatServer().getRoomWelcome();
			operstr = welcome;
			break;
		case 6:
		case 52:
			// 话题
			String mgsType = resInfo.getString("msg");
			operstr = opName + " : " + EncryptTokenUtils.decode(mgsType);
			break;
		case 2:
			// 送礼物
			String giftName = resInfo.getString("name");
			int giftCount = resInfo.getInt("count");
			String sendstr = String.format(getString(R.string.chat_send_gift), opName, giftName);
			// A count above 1 is appended; for example, a count of 3 adds "*3", while a single
			// gift shows no multiplier.
			if (giftCount > 1) {
				sendstr = sendstr + "*" + giftCount;
			}
			operstr = sendstr;
			break;
		case 16:
			operstr = getString(R.string.illegal_warn);
			break;
		case 111:
			operstr = String.format(getString(R.string.chat_send_red_bao), opName);
			break;
		case 4:
			operstr = String.format(getString(R.string.chat_follow), opName);
			break;
		case 12:
			operstr = String.format(getString(R.string.chat_share), opName);
			break;
		case 11:
			// Kind 11 branches on type: 1 and 2 use the anchor leave and come strings, and any
			// other type reuses the gag template with the nickname.
			int type = resInfo.getInt("type");
			if (type == 1) {
				operstr = getString(R.string.anchor_leave);
			} else if (type == 2) {
				operstr = getString(R.string.anchor_come);
			} else {
				operstr = String.format(getString(R.string.chat_gag), opName);
			}
			break;
		case 13:
			operstr = String.format(getString(R.string.chat_like_heart), opName);
			break;
		default:
			break;
		}
		return operstr;
	}

	/**
	 * Protocols 8, 9, 10, 11, 16, 18 and 20 count as notices; a null message reads as protocol 0,
	 * which is not a notice.
	 */
	private boolean isNotice(ResponseInfo resInfo) {
		int cometProtocol = 0;
		if (resInfo != null) {
			cometProtocol = resInfo.getInt("cometProtocol");
		}
		return cometProtocol == 9 || cometProtocol == 10 || cometProtocol == 16
				|| cometProtocol == 11 || cometProtocol == 20 || cometProtocol == 8 || cometProtocol == 18;

	}

	/**
	 * Holds the three row views bound through ButterKnife; it is stored as the row's tag so that
	 * recycled rows skip the lookups.
	 */
	class ViewHolder {

		@BindView(R.id.tv_user_level)
		TextView tvUserLevel;
		@BindView(R.id.tv_chat_text)
		TextView tvChatText;
		@BindView(R.id.iv_gift_icon)
		ImageView ivGiftIcon;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
