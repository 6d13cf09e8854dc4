/*
 * Umeng analytics as a lazily made singleton channel. At application start it initialises the
 * Umeng SDK with the app key and channel id from config.properties, and each stats event goes
 * straight to MobclickAgent.onEvent.
 */
package com.quavoto.plugin.plat;

import android.content.Context;

import com.quavoto.plugin.helper.PropertyHelper;
import com.quavoto.plugin.inf.AbstractChannel;
import com.quavoto.plugin.inf.ChannelBase;
import com.quavoto.plugin.inf.StatsBase;
import com.quavoto.plugin.util.LogHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

/**
 * Umeng analytics, the stats channel that PluginAPI.sendEvent reaches.
 */
public class ChannelUMENG extends AbstractChannel implements StatsBase {
	private static ChannelUMENG _instance = null;

	private ChannelUMENG() {
	}

	public static ChannelBase getInstance() {
		if (_instance == null) {
			_instance = new ChannelUMENG();
		}

		return _instance;
	}

	@Override
	public void onApplicationStart(Context ctx) {
		String appkey = PropertyHelper.readConfig(ctx, "umeng_appkey", "");
		// An empty or absent umeng_appkey skips Umeng initialisation entirely; only an error line
		// is logged.
		if ("".equals(appkey)) {
			LogHelper.printE("umeng must have umeng_appkey config");
			return;
		}
		// The channel id defaults to an empty string when channelId is not configured.
		UMConfigure.init(ctx, appkey, PropertyHelper.readConfig(ctx, "channelId", ""), UMConfigure.DEVICE_TYPE_PHONE, null);
	}

	@Override
	public void sendEvent(Context ctx, String name, HashMap<String, String> map) {
		MobclickAgent.onEvent(ctx, name, map);
	}
}
