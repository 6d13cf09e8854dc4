/*
 * Parses control.properties into a flat list of ad items for every built product and each ad type,
 * a map from game position to its rules, and the video conversion interval. The load runs once
 * under a lock and every getter triggers it, so reads work in any order once AppConfig has a
 * context.
 */
package com.quavoto.plugins;

import android.content.Context;

import com.quavoto.plugin.helper.AppConfig;
import com.quavoto.plugin.helper.PropertyHelper;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.item.PosControlItem;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

/**
 * The ad control data of assets/control.properties: the ad items per product and type, the
 * position configs and the interval for turning a video request into an interstitial.
 */
public class PluginControlDataCenter {
	private static ArrayList<ControlItem> mItems;
	private static final HashMap<Integer, PosControlItem> mPosConfigs = new HashMap<Integer, PosControlItem>();
	private static long mVideoConvertInterval;

	/**
	 * Loads once, from SDKInitRunnable or on first use, whichever comes first.
	 */
	public static synchronized void load(Context ctx) {
		// mItems is assigned last, so a non-null list means the position map and the interval are
		// already filled.
		if (mItems != null) {
			return;
		}
		Properties data = PropertyHelper.loadProperties(ctx, "control.properties");
		ArrayList<ControlItem> items = new ArrayList<ControlItem>();
		for (SProduct product : getProducts()) {
			for (SType type : SType.values()) {
				// The key is the enum names joined by a dot, such as VIVO.Video. Its value is a
				// ';'-separated list of "adId,priority" entries, so "a1,5;a2,3" gives two items.
				for (String ad : data.getProperty(product + "." + type, "").split(";")) {
					String[] fields = ad.split(",");
					// An entry with fewer than two fields, as when the key is missing, is skipped.
					if (fields.length < 2) {
						continue;
					}
					ControlItem item = new ControlItem();
					item.mProduct = product;
					item.mType = type;
					item.mAdId = fields[0].trim();
					item.mPriorityOrRate = Integer.parseInt(fields[1].trim());
					items.add(item);
				}
			}
		}
		// Each "pos.N" value is "type,product,rate,limit", such as ScreenAd,EMPTY,50,2. The names
		// must match the enum constants exactly.
		for (String key : data.stringPropertyNames()) {
			if (!key.startsWith("pos.")) {
				continue;
			}
			String[] fields = data.getProperty(key).split(",");
			PosControlItem posControl = new PosControlItem();
			posControl.mType = SType.valueOf(fields[0].trim());
			posControl.mForceProduct = SProduct.valueOf(fields[1].trim());
			posControl.mRate = Integer.parseInt(fields[2].trim());
			posControl.mMaxLimitToday = Integer.parseInt(fields[3].trim());
			// Dropping the four-character "pos." prefix leaves the number, so the key pos.-1 sets
			// the rules for position -1.
			mPosConfigs.put(Integer.parseInt(key.substring(4)), posControl);
		}
		// A missing interval means 0 seconds, so the time check in PluginStatusControl always
		// passes.
		mVideoConvertInterval = Long.parseLong(data.getProperty("video_convert_interval", "0").trim());
		mItems = items;
	}

	public static ArrayList<ControlItem> getItems() {
		load(AppConfig.getContext());
		return mItems;
	}

	public static PosControlItem findPosConfig(int position) {
		load(AppConfig.getContext());
		return mPosConfigs.get(position);
	}

	/**
	 * In seconds.
	 */
	public static long getVideoConvertInterval() {
		load(AppConfig.getContext());
		return mVideoConvertInterval;
	}

	/**
	 * The products whose module is in the build.
	 */
	public static ArrayList<SProduct> getProducts() {
		// Products whose module class cannot be created, and EMPTY, which has no class, are left
		// out.
		ArrayList<SProduct> products = new ArrayList<SProduct>();
		for (SProduct product : SProduct.values()) {
			if (product.getModule() != null) {
				products.add(product);
			}
		}
		return products;
	}
}
