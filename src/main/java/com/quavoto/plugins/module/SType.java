package com.quavoto.plugins.module;

/**
 * Ad types. The engine passes a type as its ordinal: 1 Banner, 2 Native, 3 ScreenAd, 4 Video.
 */
public enum SType {
	Fault, Banner, Native, ScreenAd, Video;

	/**
	 * An unknown number gives Fault.
	 */
	public static SType getType(int type) {
		return type > 0 && type < values().length ? values()[type] : Fault;
	}
}
