/*
 * Runs the result in the game's JavaScript through Cocos2d-x, for example
 * PluginAPI.adCallback(true).
 */
package com.quavoto.plugins.platform;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class CocosSDK extends PlatformBase {
	@Override
	protected void callScript(String method, boolean result) {
		Cocos2dxJavascriptJavaBridge.evalString("PluginAPI." + method + "(" + result + ")");
	}
}
