/*
 * Hooks the plug-in into both Application start-up phases, attach and create, passing each a
 * callback that logs the result only in debug mode.
 */
package com.quavoto.plugins;

import android.app.Application;
import android.content.Context;

import com.quavoto.plugin.helper.AppConfig;
import com.quavoto.plugin.util.LogHelper;
import com.quavoto.plugins.callbacks.StringResultCB;

/**
 * The game's Application (named by the manifest, or extended by the game's own): starts the
 * plug-in.
 */
public class PluginApplication extends Application {
	private final StringResultCB mLogResult = new StringResultCB() {
		@Override
		public void OnResult(String result) {
			LogHelper.printI("PluginApplication start:" + result);
		}
	};

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// The context is set before PluginAPI runs, so anything that reads AppConfig.getContext
		// during attach gets this Application.
		AppConfig.setContext(this);
		PluginAPI.doApplicationAttachBaseContext(this, mLogResult);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		PluginAPI.doApplicationOnCreate(this, mLogResult);
	}
}
