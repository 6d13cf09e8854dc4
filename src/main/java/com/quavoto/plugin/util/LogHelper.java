package com.quavoto.plugin.util;

import android.util.Log;

import com.quavoto.plugin.helper.AppConfig;

public class LogHelper {
	private static final String TAG = "TOMATO";

	/**
	 * Info lines are written only in debug mode (config "debug" = 1).
	 */
	public static void printI(String msg) {
		if (AppConfig.isDebugModel) {
			Log.i(TAG, msg);
		}
	}

	public static void printE(String msg) {
		Log.e(TAG, msg);
	}
}
