/*
 * Static runtime state shared by the ad flow: a playing flag per ad type, per-position play counts
 * that reset when the local date changes, and the time of the last video-to-interstitial
 * conversion.
 */
package com.quavoto.plugins;

import android.text.format.DateFormat;

import com.quavoto.plugins.module.SType;

import java.util.HashMap;

/**
 * What is playing now, the plays of each position today, and the last time a video request was
 * turned into an interstitial.
 */
public class PluginStatusControl {
	private static final HashMap<SType, Boolean> mPlaying = new HashMap<SType, Boolean>();
	private static final HashMap<Integer, Integer> mPlayedToday = new HashMap<Integer, Integer>();
	private static String mToday = "";
	private static long mLastVideoConvertToScreenAdTime_SDK = 0;

	public static boolean checkIsPlaying(SType type) {
		// A type that was never set counts as not playing.
		return Boolean.TRUE.equals(mPlaying.get(type));
	}

	public static void setPlayStatus(SType type, boolean playing) {
		mPlaying.put(type, playing);
	}

	public static int getPlayedTimesToday(int position) {
		String today = DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
		// The first call on a new day clears every count, so the counts cover only today.
		if (!today.equals(mToday)) {
			mToday = today;
			mPlayedToday.clear();
		}
		Integer times = mPlayedToday.get(position);
		return times == null ? 0 : times;
	}

	public static void addPlayedTimesToday(int position) {
		mPlayedToday.put(position, getPlayedTimesToday(position) + 1);
	}

	public static boolean checkCanAutoConvertVideoToScreenAd_SDK() {
		// The interval is in seconds. With 30, a conversion 20,000 ms ago gives false and one
		// 30,000 ms ago gives true; with the start value 0, the first check passes.
		return System.currentTimeMillis() - mLastVideoConvertToScreenAdTime_SDK >= PluginControlDataCenter.getVideoConvertInterval() * 1000;
	}

	public static void setmLastVideoConvertToScreenAdTime_SDK() {
		mLastVideoConvertToScreenAdTime_SDK = System.currentTimeMillis();
	}
}
