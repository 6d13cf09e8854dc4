package com.quavoto.plugins;

import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.item.PosControlItem;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;

public class PluginHelp {
	/**
	 * The item of that type with the highest priority, of `product` unless it is EMPTY, and ready
	 * when needReady; null if there is none.
	 */
	public static ControlItem findNextPushItem(int position, SProduct product, SType type, boolean needReady) {
		ControlItem found = null;
		for (ControlItem item : PluginControlDataCenter.getItems()) {
			if (item.mType != type || (product != SProduct.EMPTY && item.mProduct != product)) {
				continue;
			}
			if (needReady && !item.mProduct.getModule().isReady(item)) {
				continue;
			}
			if (found == null || item.mPriorityOrRate > found.mPriorityOrRate) {
				found = item;
			}
		}
		return found;
	}

	public static boolean checkCanPlay(SType type) {
		return checkCanPlay(SProduct.EMPTY, type);
	}

	public static boolean checkCanPlay(SProduct product, SType type) {
		return findNextPushItem(Integer.MAX_VALUE, product, type, true) != null;
	}

	/**
	 * Nothing of that type is playing, a position >= 0 has a config whose daily limit is not
	 * reached, and an ad of that type is ready.
	 */
	public static boolean checkCanPlayAtPosition(int position, SType type) {
		if (PluginStatusControl.checkIsPlaying(type)) {
			return false;
		}
		if (position >= 0) {
			PosControlItem posControl = PluginControlDataCenter.findPosConfig(position);
			if (posControl == null) {
				return false;
			}
			if (posControl.mMaxLimitToday > 0 && PluginStatusControl.getPlayedTimesToday(position) >= posControl.mMaxLimitToday) {
				return false;
			}
		}
		return checkCanPlay(type);
	}
}
