package com.quavoto.plugins.module;

import com.quavoto.plugin.util.LogHelper;

/**
 * Ad products, each with the module class that plays its ads. EMPTY means any product.
 */
public enum SProduct {
	EMPTY("", null),
	VIVO("vivo", "com.quavoto.plugins.module.VivoModule");

	private final String mProductName;
	private final String mModuleClass;
	private BaseModule mModule;

	SProduct(String productName, String moduleClass) {
		mProductName = productName;
		mModuleClass = moduleClass;
	}

	public String getProductName() {
		return mProductName;
	}

	/**
	 * Null when the product's module is not in the build.
	 */
	public synchronized BaseModule getModule() {
		if (mModule == null && mModuleClass != null) {
			try {
				mModule = (BaseModule) Class.forName(mModuleClass).getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				LogHelper.printE("getModule Exception: " + e.getMessage());
			}
		}
		return mModule;
	}
}
