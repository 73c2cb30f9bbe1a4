/*
 * Wraps android.util.Log so all output can be switched off with the single showLog flag; the d
 * variants add the >---> prefix, and the one-argument d logs under defaultTag.
 */
package com.meltatix.app.util;

import android.util.Log;

import java.util.Map;

/**
 * 日志增加级别，动态控制日志的开关
 *
 */
public class LogUtil {
	private static boolean showLog = true; // 是否显示log
	private static String defaultTag = "defaultTag";
	private static String prefix = ">--->";

	public static void d(String tag, String msg) {
		if (showLog) {
			Log.d(tag, prefix + msg);
		}
	}
	
	public static void d(String msg) {
		if (showLog) {
			Log.d(defaultTag, prefix + msg);
		}
	}

	public static void d(String tag, Map map) {
		if (showLog) {
			Log.d(tag, prefix + map.toString());
		}
	}

	public static void e(String tag, String msg) {
		if (showLog) {
			Log.e(tag, msg);
		}
	}
}
