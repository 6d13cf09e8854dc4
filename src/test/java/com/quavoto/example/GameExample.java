/*
 * Runs one sample session in Robolectric. It starts an activity and hands it to PluginAPI, shows
 * and hides a banner and a native ad, plays an interstitial and a video, and logs in, printing
 * each result. Each dialog step needs clickPositiveButton to close the dialog before the next
 * call.
 */
package com.quavoto.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.quavoto.plugins.PluginAPI;
import com.quavoto.plugins.module.SType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The game's part (README): its activity hands itself on, its script calls PluginAPI, and
 * the player closes the ads. Prints what each call gave.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	@Test
	public void play() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PluginAPI.doActivityOnCreate(activity);
		PluginAPI.doInitSDK(activity, null);
		// Work posted to the main looper runs only when the test idles it, so start-up finishes
		// here before the channel and uid are read.
		idle();
		System.out.println("getChannel: " + PluginAPI.getChannel() + ", getUid: " + PluginAPI.getUid());
		PluginAPI.playBanner(result -> System.out.println("playBanner: " + result));
		PluginAPI.playNative(0, 0, 0, 300, 200, result -> System.out.println("playNative: " + result));
		idle();
		PluginAPI.hideBanner();
		PluginAPI.hideNative();
		System.out.println("checkCanPlayAtPosition(0, ScreenAd): " + PluginAPI.checkCanPlayAtPosition(0, SType.ScreenAd));
		// A dialog ad reports only once it is dismissed, so its result prints during the following
		// clickPositiveButton.
		PluginAPI.playScreenOrVideo(0, result -> System.out.println("interstitial: " + result));
		clickPositiveButton();
		PluginAPI.playScreenOrVideo(-1, result -> System.out.println("video: " + result));
		clickPositiveButton();
		PluginAPI.login(result -> System.out.println("login: " + result));
		clickPositiveButton();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void clickPositiveButton() {
		idle();
		// Idling first lets the newest dialog appear; idling afterwards lets its dismiss callback
		// run and deliver the result.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}
}
