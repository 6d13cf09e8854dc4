package com.quavoto.plugins.module;

import android.app.Activity;
import android.content.Context;

import com.quavoto.plugins.PluginStatusControl;
import com.quavoto.plugins.callbacks.BooleanResultCB;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.item.DisplayInfo;

/**
 * An ad network: loads the ads of its items and plays them when PluginAPI asks.
 */
public abstract class BaseModule {
	public void doApplicationOnCreate(Context ctx) {
	}

	public void doActivityOnCreate(Activity act) {
	}

	public abstract void loadAd(ControlItem item);

	public abstract boolean isReady(ControlItem item);

	public abstract void playVideoAd(int position, ControlItem item, BooleanResultCB cb);

	public abstract void playScreenAd(int position, ControlItem item, BooleanResultCB cb);

	public abstract void playBannerAd(int position, DisplayInfo displayInfo, ControlItem item, BooleanResultCB cb, boolean needUpdate);

	public abstract void playNativeAd(int position, DisplayInfo displayInfo, ControlItem item, BooleanResultCB cb);

	/**
	 * Ends a play: clears the type's playing flag, counts a success at the position, reports.
	 */
	protected void onAdEnd(SType type, int position, boolean result, BooleanResultCB cb) {
		PluginStatusControl.setPlayStatus(type, false);
		if (result) {
			PluginStatusControl.addPlayedTimesToday(position);
		}
		cb.OnResult(result);
	}
}
