package com.quavoto.plugin.inf;

import android.content.Context;

import java.util.HashMap;

/**
 * A channel that also takes PluginAPI.sendEvent's stats events.
 */
public interface StatsBase {
	void sendEvent(Context ctx, String name, HashMap<String, String> map);
}
