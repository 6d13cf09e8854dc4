package com.quavoto.plugins.run;

import com.quavoto.plugin.helper.AppConfig;
import com.quavoto.plugins.PluginControlDataCenter;
import com.quavoto.plugins.callbacks.StringResultCB;

/**
 * Background start-up work: loads the ad control data off the main thread.
 */
public class SDKInitRunnable implements Runnable {
	private final StringResultCB mCallback;

	public SDKInitRunnable(StringResultCB callback) {
		mCallback = callback;
	}

	@Override
	public void run() {
		PluginControlDataCenter.load(AppConfig.getContext());
		mCallback.OnResult("");
	}
}
