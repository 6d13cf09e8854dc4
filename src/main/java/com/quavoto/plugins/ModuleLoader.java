package com.quavoto.plugins;

import com.quavoto.plugins.item.ControlItem;

/**
 * Starts loading an ad for every item; a module loads the next one after it shows one.
 */
public class ModuleLoader {
	public static void startLoad() {
		for (ControlItem item : PluginControlDataCenter.getItems()) {
			item.mProduct.getModule().loadAd(item);
		}
	}
}
