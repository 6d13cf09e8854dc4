/*
 * Ad module for the vivo SDK. It keeps at most one loaded ad per control item, and each play takes
 * that ad out and starts loading a replacement right away. Interstitials and videos end through
 * onAdEnd when their dialog is dismissed; banners and native ads report at once.
 */
package com.quavoto.plugins.module;

import android.app.Activity;
import android.content.DialogInterface;

import com.quavoto.plugin.helper.AppConfig;
import com.quavoto.plugin.util.LogHelper;
import com.quavoto.plugins.PluginStatusControl;
import com.quavoto.plugins.callbacks.BooleanResultCB;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.item.DisplayInfo;
import com.vivo.mobilead.VivoAd;

import java.util.HashMap;

/**
 * vivo's ad network. SProduct.VIVO creates it.
 */
public class VivoModule extends BaseModule {
	/**
	 * ControlItem does not override equals, so each item object is its own key.
	 */
	private final HashMap<ControlItem, VivoAd> mReadyAds = new HashMap<ControlItem, VivoAd>();

	@Override
	public void loadAd(final ControlItem item) {
		new VivoAd(item.mAdId, new VivoAd.LoadListener() {
			@Override
			public void onAdReady(VivoAd ad) {
				// A later ready ad for the same item replaces the earlier one.
				mReadyAds.put(item, ad);
			}

			@Override
			public void onAdFailed(String error) {
				// A failed load is only logged; the item stays not ready until loadAd is called
				// for it again.
				LogHelper.printE("vivo " + item.mType + " load error: " + error);
			}
		}).load();
	}

	@Override
	public boolean isReady(ControlItem item) {
		return mReadyAds.containsKey(item);
	}

	/**
	 * Takes the item's ready ad, if any, and starts loading the next one.
	 */
	private VivoAd takeAd(ControlItem item) {
		VivoAd ad = mReadyAds.remove(item);
		if (ad != null) {
			// A reload starts only when an ad was taken, so an item without a ready ad gets no new
			// load from here.
			loadAd(item);
		}
		return ad;
	}

	@Override
	public void playVideoAd(int position, ControlItem item, BooleanResultCB cb) {
		showDialogAd(SType.Video, position, item, cb);
	}

	@Override
	public void playScreenAd(int position, ControlItem item, BooleanResultCB cb) {
		showDialogAd(SType.ScreenAd, position, item, cb);
	}

	/**
	 * The ad ends when it is closed; a video pays its reward then.
	 */
	private void showDialogAd(final SType type, final int position, ControlItem item, final BooleanResultCB cb) {
		VivoAd ad = takeAd(item);
		if (ad == null) {
			// With no ready ad, false is reported at once and the playing flag is cleared, without
			// counting a play.
			onAdEnd(type, position, false, cb);
			return;
		}
		ad.show((Activity) AppConfig.getContext(), new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				onAdEnd(type, position, true, cb);
			}
		});
	}

	/**
	 * A new banner goes in when asked to update or when none shows yet; else the current one shows.
	 */
	@Override
	public void playBannerAd(int position, DisplayInfo displayInfo, ControlItem item, BooleanResultCB cb, boolean needUpdate) {
		// With needUpdate false and a banner already shown, ad stays null and no ad is used up, so
		// the current banner simply shows again.
		VivoAd ad = needUpdate || BannerUtil.isEmpty() ? takeAd(item) : null;
		boolean result = BannerUtil.show(ad == null ? null : ad.getView(AppConfig.getContext()));
		if (!result) {
			// The Banner flag is cleared only on failure; a shown banner stays marked as playing
			// until BannerUtil.hide.
			PluginStatusControl.setPlayStatus(SType.Banner, false);
		}
		cb.OnResult(result);
	}

	@Override
	public void playNativeAd(int position, DisplayInfo displayInfo, ControlItem item, BooleanResultCB cb) {
		VivoAd ad = takeAd(item);
		if (ad == null) {
			onAdEnd(SType.Native, position, false, cb);
			return;
		}
		NativeUtil.show(ad.getView(AppConfig.getContext()), displayInfo);
		cb.OnResult(true);
	}
}
