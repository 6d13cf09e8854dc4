package com.quavoto.plugins.module;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quavoto.plugin.helper.AppConfig;
import com.quavoto.plugins.PluginStatusControl;

/**
 * The banner container over the game's activity.
 */
public class BannerUtil {
	private static FrameLayout mContainer;

	public static void doInit(boolean isBottom) {
		Activity activity = (Activity) AppConfig.getContext();
		mContainer = new FrameLayout(activity);
		mContainer.setVisibility(View.GONE);
		activity.addContentView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, isBottom ? Gravity.BOTTOM : Gravity.TOP));
	}

	public static boolean isEmpty() {
		return mContainer.getChildCount() == 0;
	}

	/**
	 * Puts a new banner view in, or with null keeps the current one; true if a banner shows.
	 */
	public static boolean show(View view) {
		if (view != null) {
			mContainer.removeAllViews();
			mContainer.addView(view);
		}
		mContainer.setVisibility(isEmpty() ? View.GONE : View.VISIBLE);
		return !isEmpty();
	}

	public static void hide() {
		mContainer.setVisibility(View.GONE);
		PluginStatusControl.setPlayStatus(SType.Banner, false);
	}
}
