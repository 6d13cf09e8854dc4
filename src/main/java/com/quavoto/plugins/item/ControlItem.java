package com.quavoto.plugins.item;

import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;

/**
 * One ad of the control data. mPriorityOrRate is the priority, or for a banner the refresh rate;
 * mWeight counts a banner's requests.
 */
public class ControlItem {
	public SProduct mProduct;
	public SType mType;
	public String mAdId;
	public int mPriorityOrRate;
	public int mWeight;
}
