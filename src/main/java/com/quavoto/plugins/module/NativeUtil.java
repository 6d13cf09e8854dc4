/*
 * Places one native ad view over the game's activity at a given size and offset from the
 * bottom-left corner. It removes that view again and clears the Native playing flag.
 */
package com.quavoto.plugins.module;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quavoto.plugin.helper.AppConfig;
import com.quavoto.plugins.PluginStatusControl;
import com.quavoto.plugins.item.DisplayInfo;

/**
 * The native ad that shows over the game's activity.
 */
public class NativeUtil {
	private static View mAdView;

	public static void show(View view, DisplayInfo displayInfo) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(displayInfo.width, displayInfo.height,
				Gravity.LEFT | Gravity.BOTTOM);
		// The margins from the left and bottom edges set the offset; x 10 and y 20 put the view 10
		// px right and 20 px up.
		params.leftMargin = displayInfo.xByLeftBottom;
		params.bottomMargin = displayInfo.yByLeftBottom;
		((Activity) AppConfig.getContext()).addContentView(view, params);
		mAdView = view;
	}

	public static void hideAdClear() {
		// Only the last view shown is tracked; it is removed from whatever parent holds it.
		if (mAdView != null) {
			((ViewGroup) mAdView.getParent()).removeView(mAdView);
			mAdView = null;
		}
		PluginStatusControl.setPlayStatus(SType.Native, false);
	}
}
