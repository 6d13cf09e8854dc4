package com.quavoto.plugins.item;

import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;

/**
 * The settings of one game position: its type (Fault: by the position's sign), a forced product
 * (EMPTY: any), the rate in percent and the daily limit (0: none).
 */
public class PosControlItem {
	public SType mType;
	public SProduct mForceProduct;
	public int mRate;
	public int mMaxLimitToday;
}
