package com.quavoto.plugin.helper;

import android.content.Context;

/**
 * The context the plug-in works with: the Application at start, the game's Activity after
 * PluginAPI.doActivityOnCreate.
 */
public class AppConfig {
	public static boolean isDebugModel = false;

	private static Context mContext;

	public static Context getContext() {
		return mContext;
	}

	public static void setContext(Context ctx) {
		mContext = ctx;
	}
}
