/*
 * Runs the result as JavaScript through LayaAir's ConchJNI bridge, as PluginAPI.method(result).
 */
package com.quavoto.plugins.platform;

import layaair.game.browser.ConchJNI;

public class LayaBoxSDK extends PlatformBase {
	@Override
	protected void callScript(String method, boolean result) {
		ConchJNI.RunJS("PluginAPI." + method + "(" + result + ")");
	}
}
