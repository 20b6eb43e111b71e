/*
 * Posts a status bar notification for a LiveMsg, using a custom RemoteViews layout that shows the
 * user's nickname and avatar. Tapping it opens LiveWatchActivity with the user serialized as JSON.
 * notifyCommonSettings always applies lights and auto-cancel, and adds sound and vibration
 * according to the flags in LocalData. The user's uid is both the notification id and the pending
 * intent request code, so a new message from the same user replaces that user's earlier
 * notification.
 */
package com.raltedex.live.common.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSON;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.common.LocalData;
import com.raltedex.live.eventbus.LiveMsg;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.live.view.LiveWatchActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class NotificationUtils
{

	private static void notifyCommonSettings(Notification notification) {
		// The bits are OR-ed in, so flags already set on the notification are kept.
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		if (LocalData.getInstance().sound) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		} else {
			// When a setting is off, its default bit is not added and its explicit field is
			// cleared, so neither source plays.
			notification.sound = null;
		}

		if (LocalData.getInstance().vibrate) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		} else {
			notification.vibrate = null;
		}
	}

	public static void pushLiveMsg(Context context, final LiveMsg msg) {
		if (msg == null) {
			return;
		}
		// getUserInfo must return a non-null user, because its nickname, avatar and uid are all
		// dereferenced below.
		final TUser userInfo = msg.getUserInfo();

		NotificationManager streamMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		long when = System.currentTimeMillis();
		// This legacy constructor takes the icon, the ticker text (here the message content) and
		// the post time.
		Notification notification = new Notification(R.drawable.app_icon, msg.getContent(), when);
		notifyCommonSettings(notification);

		final RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notice_item_live_on);

		contentView.setTextViewText(R.id.notice_name, userInfo.getNickname());

		// loadImage runs asynchronously; its callback fills the icon slot of contentView with the
		// avatar, using options built around ic_menu_default.
		ImageLoader.getInstance().loadImage(userInfo.avatar, Config.getOptions(R.drawable.ic_menu_default), new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// A recycled bitmap cannot go into RemoteViews, so the default icon resource is
				// used instead.
				if (loadedImage.isRecycled()) {
					contentView.setImageViewResource(R.id.notice_icon, R.drawable.ic_menu_default);
				} else {
					contentView.setImageViewBitmap(R.id.notice_icon, loadedImage);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});

		// intent
		Intent intent = new Intent(context, LiveWatchActivity.class);
		// The activity receives the user as a JSON string under the key "userInfo".
		intent.putExtra("userInfo", JSON.toJSONString(userInfo));

		// The uid is used as the request code, so each user keeps a separate pending intent.
		// FLAG_UPDATE_CURRENT only refreshes the extras of the same user's earlier intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, userInfo.getUid(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentView = contentView;
		notification.contentIntent = pendingIntent;
		streamMgr.notify(userInfo.getUid(), notification);
	}
}
