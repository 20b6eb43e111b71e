/*
 * Turns numeric server error codes into user-facing text and shows it as a toast. getErrorCodeMsg
 * finds a string resource by a name built from the code and falls back to a generic message. Both
 * showErrorToast overloads resolve that text on the calling thread, then post the toast to the
 * Activity's UI thread.
 */
package com.raltedex.live.login;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.common.utils.MyToast;

public class ServerException {

	/**
	 * Each value equals the number in its name, so passing one to getErrorCodeMsg looks up the
	 * string resource of the same name.
	 */
	public static final int ERROR_CODE_1100 = 1100;
	public static final int ERROR_CODE_1180 = 1180;
	public static final int ERROR_CODE_1003 = 1003;
	public static final int ERROR_CODE_1181 = 1181;
	public static final int ERROR_CODE_1151 = 1151;
	public static final int ERROR_CODE_4130 = 4130;
	public static final int ERROR_CODE_4400 = 4400;
	public static final int ERROR_CODE_4200 = 4200;
	public static final int ERROR_CODE_1150 = 1150;
	public static final int ERROR_CODE_1101 = 1101;
	public static final int ERROR_CODE_4201 = 4201;
	public static final int ERROR_CODE_1152 = 1152;

	/**
	 * The resource is found by name at runtime, so a new code needs only a matching string in
	 * com.raltedex.live, e.g. 1180 looks up ERROR_CODE_1180. getIdentifier returns 0 when no such
	 * string exists.
	 */
	public static String getErrorCodeMsg(int error_code) {
		String errorMsg = null;

		Resources resource = AppCompatApplication.getContext().getResources();

		int resId = resource.getIdentifier("ERROR_CODE_" + error_code, "string", "com.raltedex.live");
		// 没有对应的错误码文案时使用默认文案
		if (resId == 0) {
			// If this fallback string is missing too, resId stays 0 and getString throws
			// Resources.NotFoundException.
			resId = resource.getIdentifier("ERRORCODE_error", "string", "com.raltedex.live");
			errorMsg = resource.getString(resId);
		} else {
			errorMsg = resource.getString(resId);
		}

		return errorMsg;
	}

	/**
	 * 显示错误码对应的错误提示
	 */
	public static void showErrorToast(final Context context, final int errorCode) {
		final String errorMsg = getErrorCodeMsg(errorCode);
		// A null context shows nothing. A non-null one must be an Activity, because it is cast to
		// reach runOnUiThread, which lets callers on background threads use this.
		if (context != null) {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MyToast.ShowCusToast(context, errorMsg);
				}
			});

		}
	}

	public static void showErrorToast(final Context context, final int errorCode, String strDefaultMsg) {
		final String errorMsg = getErrorCodeMsg(errorCode);
		String temStrDefaultMsg = strDefaultMsg;
		// A non-empty strDefaultMsg wins over the looked-up text. With an empty one and code 1180,
		// the toast shows 1180 followed by the text of ERROR_CODE_1180.
		if (TextUtils.isEmpty(temStrDefaultMsg)) {
			temStrDefaultMsg = errorMsg;
		}
		// Copied into a final local so the anonymous Runnable can capture it.
		final String strDefaultMsg2 = temStrDefaultMsg;
		if (context != null) {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String strErrorCode = "错误码 ：" + errorCode;
					String strErrorMsg = "错误信息 = " + strDefaultMsg2;
					String tips = strErrorCode + "   " + strErrorMsg;
					MyToast.ShowCusToast(context, tips);
				}
			});

		}
	}

}
