/*
 * Opens a chat with a given account number through a custom URI scheme, and ignores the case where
 * no installed app handles it.
 */
package com.raltedex.live.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class QQUtils
{

	/**
	 * qq is appended without encoding; for "123" the URI ends in uin=123&version=1.
	 */
	public static String getSplitQQUri(String qq) {
		// mqqwpa://im/chat?chat_type=wpa&uin=12345678
		return "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1";
	}

	public static void go2QQChat(Context context, String qq) {
		String url = getSplitQQUri(qq);
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
