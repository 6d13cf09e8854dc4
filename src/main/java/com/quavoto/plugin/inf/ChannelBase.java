/*
 * Contract for store channels; PluginAPI loads implementations by class name and forwards
 * lifecycle, exit, login and more-games calls.
 */
package com.quavoto.plugin.inf;

import android.app.Activity;
import android.content.Context;

import com.quavoto.plugins.callbacks.BooleanResultCB;

public interface ChannelBase {
	void onApplicationStart(Context ctx);
	boolean exitGame();
	void onCreate(Activity activity);
	void onGamePause(Activity activity);
	void onGameResume(Activity activity);
	void login(BooleanResultCB cb);
	void moreGame();
}
