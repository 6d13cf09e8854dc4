/*
 * Default ChannelBase with no-op lifecycle hooks: exitGame returns false so the caller handles
 * exit, login succeeds at once and moreGame only logs.
 */
package com.quavoto.plugin.inf;

import android.app.Activity;
import android.content.Context;

import com.quavoto.plugin.util.LogHelper;
import com.quavoto.plugins.callbacks.BooleanResultCB;

public class AbstractChannel implements ChannelBase {
	@Override
	public void onApplicationStart(Context ctx) {
	}

	@Override
	public boolean exitGame() {
		return false;
	}

	@Override
	public void onCreate(Activity activity) {
	}

	@Override
	public void onGamePause(Activity activity) {
	}

	@Override
	public void onGameResume(Activity activity) {
	}

	@Override
	public void login(BooleanResultCB cb) {
		// Reports success synchronously, before login returns.
		cb.OnResult(true);
	}
	@Override
	public void moreGame() {
		LogHelper.printI("moreGame!!!");
	}
}
