/*
 * Singleton ad logger. Each record is an info line, so it appears only when AppConfig.isDebugModel
 * is true.
 */
package com.quavoto.plugins.log;

import com.quavoto.plugin.util.LogHelper;

/**
 * The ad log.
 */
public class LogManager {
	private static final LogManager mLogger = new LogManager();

	public static LogManager getLogger() {
		return mLogger;
	}

	public void onClickPlayVideoAdLog(String productName, int position) {
		LogHelper.printI("click play video ad, product:" + productName + " position:" + position);
	}
}
