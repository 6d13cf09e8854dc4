package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

/**
 * Stand-in for Umeng's analytics, whose service can't be reached here: an event of an
 * initialised SDK is recorded in the log under the tag UMENG; one before init is dropped.
 */
public class MobclickAgent {
	public static void onEvent(Context ctx, String eventId, Map<String, String> map) {
		if (UMConfigure.isInit()) {
			Log.i("UMENG", "onEvent " + eventId + " " + map);
		}
	}
}
