/*
 * Keeps one shared Handler on the main looper; executeOnMainThread queues a Runnable to run later
 * on the UI thread, whichever thread calls it.
 */
package com.quavoto.plugin.helper;

import android.os.Handler;
import android.os.Looper;

public class GlobalHandler {
	private static final GlobalHandler mInstance = new GlobalHandler();

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public static GlobalHandler getInstance() {
		return mInstance;
	}

	public void executeOnMainThread(Runnable runnable) {
		mHandler.post(runnable);
	}
}
