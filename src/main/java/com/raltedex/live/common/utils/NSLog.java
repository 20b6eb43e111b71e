/*
 * Thin wrappers over android.util.Log at the info, debug, warn and error levels. At each level the
 * tag is either a string or an object whose simple class name becomes the tag. The Object-message
 * overloads log msg.toString() and skip null messages, and one error overload also passes a
 * Throwable.
 */
package com.raltedex.live.common.utils;

import android.util.Log;

/**
 * log信息统一管理
 * 
 */
public class NSLog
{
	public static void i(Object who,String msg) {
		Log.i(who.getClass().getSimpleName(), msg);
	}

	public static void i(String who,String msg) {
		Log.i(who, msg);
	}
	/**
	 * Java picks this overload when the message's static type is not String; a null message logs
	 * nothing.
	 */
	public static void i(String who,Object msg) {
		if(msg != null) {
			Log.i(who, msg.toString());
		}
	}
	
	public static void d(Object who,String msg) {
		Log.d(who.getClass().getSimpleName(), msg);
	}
	public static void d(String who,String msg) {
		Log.d(who, msg);
	}
	public static void d(String who,Object msg) {
		if(msg != null) {
			Log.d(who, msg.toString());
		}
	}
	
	public static void w(Object who,String msg) {
		Log.w(who.getClass().getSimpleName(), msg);
	}
	public static void w(String who,String msg) {
		Log.w(who, msg);
	}
	public static void w(String who,Object msg) {
		if(msg != null) {
			Log.w(who, msg.toString());
		}
	}
	
	public static void e(Object who,String msg) {
		Log.e(who.getClass().getSimpleName(), msg);
	}
	public static void e(String who,String msg) {
		Log.e(who, msg);
	}
	public static void e(String who,Object msg) {
		if(msg != null) {
			Log.e(who, msg.toString());
		}
	}

	public static void e(String who,String msg,Throwable tr) {
		Log.e(who, msg, tr);
	}
}
