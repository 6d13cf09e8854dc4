/*
 * Loads key/value settings from the app's assets as UTF-8 properties. readConfig loads
 * config.properties on its first call and answers every later lookup from that one cached
 * Properties object.
 */
package com.quavoto.plugin.helper;

import android.content.Context;

import com.quavoto.plugin.util.LogHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Reads the settings shipped in assets/config.properties.
 */
public class PropertyHelper {
	private static Properties mConfig;

	public static String readConfig(Context ctx, String key, String defaultValue) {
		// Only the first call's ctx is used to read the file; later calls ignore their ctx.
		if (mConfig == null) {
			mConfig = loadProperties(ctx, "config.properties");
		}
		return mConfig.getProperty(key, defaultValue);
	}

	/**
	 * A missing or unreadable file is logged and gives no keys.
	 */
	public static Properties loadProperties(Context ctx, String fileName) {
		Properties props = new Properties();
		try (InputStream in = ctx.getAssets().open(fileName)) {
			props.load(new InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			LogHelper.printE("read " + fileName + " error: " + e.getMessage());
		}
		// On a read error the result is an empty Properties, so every lookup falls back to its
		// default.
		return props;
	}
}
