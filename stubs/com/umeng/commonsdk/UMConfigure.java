package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's SDK set-up, which no registry here serves.
 */
public class UMConfigure {
	public static final int DEVICE_TYPE_PHONE = 1;

	private static String mAppKey;

	public static void init(Context ctx, String appkey, String channel, int deviceType, String pushSecret) {
		mAppKey = appkey;
	}

	public static boolean isInit() {
		return mAppKey != null;
	}
}
