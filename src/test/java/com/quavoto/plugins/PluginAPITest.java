/*
 * Robolectric tests of PluginAPI's public calls, made the way a game makes them. Each test starts
 * a fresh activity and idles the main looper so posted work finishes. It clicks dialog buttons to
 * close ads, exit prompts and logins, then checks the collected callback results, views, toasts
 * and log lines.
 */
package com.quavoto.plugins;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quavoto.plugin.func.UserManager;
import com.quavoto.plugin.helper.AppConfig;
import com.quavoto.plugin.helper.PropertyHelper;
import com.quavoto.plugin.plat.ChannelUMENG;
import com.quavoto.plugins.callbacks.BooleanResultCB;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The calls as a game makes them: the manifest's Application starts the plug-in, the game's activity
 * hands itself on, then the game calls PluginAPI.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginAPITest {
	/**
	 * Holds every BooleanResultCB result in order; tests compare it with the expected sequence.
	 */
	private final ArrayList<Boolean> mResults = new ArrayList<Boolean>();
	private final BooleanResultCB mCb = mResults::add;
	private Activity mActivity;

	@Before
	public void startGame() {
		// Robolectric starts a new Application for each test but keeps PluginAPI's static lists.
		dedupe(PluginAPI.channelList);
		dedupe(PluginAPI.statsList);
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		// From here on, AppConfig's context is this activity, and banner and native views are
		// added to it.
		PluginAPI.doActivityOnCreate(mActivity);
		PluginAPI.doInitSDK(mActivity, null);
		idle();
	}

	private static <T> void dedupe(ArrayList<T> list) {
		// LinkedHashSet drops repeats but keeps first-seen order, so [A, B, A] becomes [A, B].
		LinkedHashSet<T> set = new LinkedHashSet<T>(list);
		list.clear();
		list.addAll(set);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	private static long logged(String msg) {
		// Counts exact log messages, so a line logged twice gives 2.
		return ShadowLog.getLogs().stream().filter(item -> msg.equals(item.msg)).count();
	}

	@Test
	public void startUpLoadsChannelsAndConfig() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof PluginApplication);
		assertEquals(Arrays.asList(ChannelUMENG.getInstance()), PluginAPI.statsList);
		assertEquals("vivo", PluginAPI.getChannel());
		assertTrue(AppConfig.isDebugModel);
	}

	@Test
	public void activityStartUpMakesUserIdAndLoadsAds() {
		assertSame(mActivity, AppConfig.getContext());
		String uid = PluginAPI.getUid();
		assertNotNull(uid);
		// A second login keeps the stored id instead of making a new one.
		UserManager.userLogin(null);
		assertEquals(uid, PluginAPI.getUid());
		// Start-up has already loaded the ads, so a video is ready without more idling.
		assertTrue(PluginHelp.checkCanPlay(SType.Video));
	}

	@Test
	public void bannerShowsAndRefreshesOnEveryRateThCall() {
		// Resetting the banner item's request count to 0 gives the refresh sequence a known start,
		// whatever earlier tests did.
		PluginHelp.findNextPushItem(0, SProduct.EMPTY, SType.Banner, false).mWeight = 0;
		// The content view's first child is the banner container added at start-up, docked to the
		// bottom.
		FrameLayout container = (FrameLayout) ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
		PluginAPI.playBanner(mCb);
		idle();
		View first = container.getChildAt(0);
		assertEquals(View.VISIBLE, container.getVisibility());
		// showBanner keeps the same view, while the next playBanner call swaps in a new one.
		PluginAPI.showBanner();
		idle();
		assertSame(first, container.getChildAt(0));
		PluginAPI.playBanner();
		idle();
		assertNotSame(first, container.getChildAt(0));
		PluginAPI.hideBanner();
		idle();
		assertEquals(View.GONE, container.getVisibility());
		assertEquals(Arrays.asList(true), mResults);
	}

	@Test
	public void nativeShowsAtItsPlaceOneAtATime() {
		PluginAPI.playNative(0, 10, 20, 300, 200, mCb);
		idle();
		// A second request while the first native ad still shows is expected to report false.
		PluginAPI.playNative(0, 10, 20, 300, 200, mCb);
		ViewGroup content = mActivity.findViewById(android.R.id.content);
		View ad = content.getChildAt(content.getChildCount() - 1);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ad.getLayoutParams();
		// The second call added nothing, so this checks the first ad's margins and width against
		// the x, y and width passed.
		assertEquals(Arrays.asList(10, 20, 300), Arrays.asList(params.leftMargin, params.bottomMargin, params.width));
		PluginAPI.hideNative();
		idle();
		assertNull(ad.getParent());
		PluginAPI.playNative(0, 0, 0, 100, 100, mCb);
		idle();
		PluginAPI.hideNative();
		idle();
		assertEquals(Arrays.asList(true, false, true), mResults);
	}

	@Test
	public void interstitialPlaysUntilClosed() {
		PluginAPI.playScreenOrVideo(0, mCb);
		idle();
		// Nothing is reported while the interstitial dialog is open; the result comes on
		// dismissal.
		assertTrue(mResults.isEmpty());
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(true), mResults);
	}

	@Test
	public void positionConfigRules() {
		// Positions 99 and 2 are expected to fail at once and 1 to play; after that one play,
		// position 1 is at its daily limit.
		PluginAPI.playScreenOrVideo(99, mCb);
		PluginAPI.playScreenOrVideo(2, mCb);
		PluginAPI.playScreenOrVideo(1, mCb);
		idle();
		click(DialogInterface.BUTTON_POSITIVE);
		assertFalse(PluginAPI.checkCanPlayAtPosition(1, SType.ScreenAd));
		PluginAPI.playScreenOrVideo(1, mCb);
		assertEquals(Arrays.asList(false, false, true, false), mResults);
	}

	@Test
	public void videoPlaysAndIsRecorded() {
		PluginAPI.playScreenOrVideo(-1, mCb);
		idle();
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(true), mResults);
		// The video is sent as a stats event with its position and logged as a click.
		assertEquals(1, logged("onEvent video {position=-1}"));
		assertEquals(1, logged("click play video ad, product: position:-1"));
	}

	@Test
	public void withoutVideoTheRequestFallsBackOnceThenShowsTips() throws Exception {
		ControlItem video = PluginHelp.findNextPushItem(0, SProduct.EMPTY, SType.Video, false);
		Field field = PropertyHelper.class.getDeclaredField("mConfig");
		field.setAccessible(true);
		Properties config = (Properties) field.get(null);
		// Retyping the video item to Fault hides it from video lookups; the finally block restores
		// it and the auto_tips setting.
		video.mType = SType.Fault;
		try {
			PluginAPI.playScreenOrVideo(3, mCb);
			idle();
			click(DialogInterface.BUTTON_POSITIVE);
			// The first video request falls back to an interstitial; the next, inside the
			// conversion interval, fails and shows the configured tips toast.
			PluginAPI.playScreenOrVideo(-1, mCb);
			idle();
			click(DialogInterface.BUTTON_POSITIVE);
			PluginAPI.playScreenOrVideo(-1, mCb);
			idle();
			assertEquals(Arrays.asList(true, true, false), mResults);
			assertEquals(config.getProperty("tips"), ShadowToast.getTextOfLatestToast());
			// With auto_tips off, a failing request shows no further toast.
			config.setProperty("auto_tips", "off");
			PluginAPI.playScreenOrVideo(-1, mCb);
			idle();
			assertEquals(1, ShadowToast.shownToastCount());
		} finally {
			video.mType = SType.Video;
			config.setProperty("auto_tips", "on");
		}
	}

	@Test
	public void canPlayOnlyWhatIsReadyAndNotPlaying() {
		// Types can also be passed as ordinals: 3 is ScreenAd and 9 is unknown.
		assertTrue(PluginAPI.checkCanPlayAtPosition(0, 3));
		assertFalse(PluginAPI.checkCanPlayAtPosition(0, 9));
		assertFalse(PluginAPI.checkCanPlayAtPosition(99, SType.ScreenAd));
		assertTrue(PluginAPI.checkCanPlayAtPosition(-1, SType.Video));
		PluginAPI.playScreenOrVideo(-1, mCb);
		idle();
		// While the video plays, its type reports as not playable.
		assertFalse(PluginAPI.checkCanPlayAtPosition(-1, SType.Video));
		click(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void pauseAndResumeGiveChannelsTheActivity() {
		PluginAPI.onGamePause();
		PluginAPI.onGameResume();
	}

	@Test
	public void exitConfirmFinishesAndCancelKeepsTheGame() {
		PluginAPI.exitGame();
		idle();
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(mActivity.isFinishing());
		PluginAPI.exitGame();
		idle();
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void sendEventReachesUmengWithStringValues() {
		PluginAPI.sendEvent("level", "{\"id\":3}");
		// Malformed JSON still sends the event, with an empty map.
		PluginAPI.sendEvent("bad", "{\"id\":");
		idle();
		assertEquals(1, logged("onEvent level {id=3}"));
		assertEquals(1, logged("onEvent bad {}"));
	}

	@Test
	public void loginEndsAfterVivoAccountLoginOrCancel() {
		PluginAPI.login(mCb);
		idle();
		click(DialogInterface.BUTTON_POSITIVE);
		// Each login records two results: true and true after the confirm, true then false after
		// the cancel.
		assertEquals(Arrays.asList(true, true), mResults);
		PluginAPI.login(mCb);
		idle();
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList(true, true, true, false), mResults);
	}

	@Test
	public void moreGameReachesEachChannel() {
		PluginAPI.moreGame();
		// Each of the two channels is expected to log moreGame once.
		assertEquals(2, logged("moreGame!!!"));
	}

	@Test
	public void resultsWithoutCallbackGoToTheScript() {
		// Calls made without a callback are expected to hand their results to the script as
		// PluginAPI.adCallback and PluginAPI.loginCallback calls.
		PluginAPI.playScreenOrVideo(99);
		PluginAPI.login();
		idle();
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, logged("PluginAPI.adCallback(false)"));
		assertEquals(2, logged("PluginAPI.loginCallback(true)"));
	}
}
