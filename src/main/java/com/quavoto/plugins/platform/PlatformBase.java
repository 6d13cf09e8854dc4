package com.quavoto.plugins.platform;

import com.quavoto.plugin.util.LogHelper;

/**
 * Hands ad and login results that have no callback to the game's script; with no engine found,
 * the result is only logged.
 */
public class PlatformBase {
	public void adCallback(boolean result) {
		callScript("adCallback", result);
	}

	public void loginCallback(boolean result) {
		callScript("loginCallback", result);
	}

	/**
	 * Engines override this to run PluginAPI.method(result) in the game's script.
	 */
	protected void callScript(String method, boolean result) {
		LogHelper.printI(method + ":" + result);
	}
}
