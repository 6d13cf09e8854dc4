/*
 * Static facade between the game engine and the ad, stats and store-channel modules.
 * doApplicationOnCreate must run first: it picks the engine bridge, loads channels by reflection,
 * reads config and starts SDK setup on a thread pool. doActivityOnCreate then stores the activity
 * in AppConfig, which later channel calls cast to Activity. Ad requests check play status and
 * position config, pick a ControlItem through PluginHelp, mark the type as playing and hand the
 * item to its product module on the main thread. Results return through callbacks, and the
 * engine-facing overloads forward them to the engine bridge.
 */
package com.quavoto.plugins;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.quavoto.plugin.func.UserManager;
import com.quavoto.plugin.helper.AppConfig;
import com.quavoto.plugin.helper.GlobalHandler;
import com.quavoto.plugin.helper.PropertyHelper;
import com.quavoto.plugin.inf.ChannelBase;
import com.quavoto.plugin.inf.StatsBase;
import com.quavoto.plugin.util.LogHelper;
import com.quavoto.plugins.callbacks.BooleanResultCB;
import com.quavoto.plugins.callbacks.StringResultCB;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.item.DisplayInfo;
import com.quavoto.plugins.item.PosControlItem;
import com.quavoto.plugins.log.LogManager;
import com.quavoto.plugins.module.BannerUtil;
import com.quavoto.plugins.module.NativeUtil;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;
import com.quavoto.plugins.platform.CocosSDK;
import com.quavoto.plugins.platform.LayaBoxSDK;
import com.quavoto.plugins.platform.PlatformBase;
import com.quavoto.plugins.run.SDKInitRunnable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginAPI {

	/**
	 * Engine bridge chosen by initPlatform; the playNative, playScreenOrVideo and login overloads
	 * without a callback dereference it, so it must be set before their results arrive.
	 */
	private static PlatformBase enginePlatform;

	/**
	 * Names of channels to try; getChannel turns each into a class name on every lookup, and the
	 * list order decides which channel gets the first chance to handle exitGame.
	 */
	public static final ArrayList<String> channelList = new ArrayList<String>();

	/**
	 * Channels that also implement StatsBase; sendEvent does nothing while this list is empty.
	 */
	public static final ArrayList<StatsBase> statsList = new ArrayList<StatsBase>();

	public static String channelId = "";
	/**
	 * Stays 0 unless the bannerIsTop config says otherwise; doInitSDK passes bannerIsTop == 0 to
	 * BannerUtil.doInit.
	 */
	private static int bannerIsTop = 0;

	/**
	 * Probes for each engine's bridge class, and a missing class throws and is ignored. If both
	 * are present the second check wins and LayaBoxSDK is used; if neither is, a plain
	 * PlatformBase is used.
	 */
	private static void initPlatform() {
		try {
			Class.forName("org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge");
			enginePlatform = new CocosSDK();
		} catch (Exception e) { /* */ }

		try {
			Class.forName("layaair.game.browser.ConchJNI");
			enginePlatform = new LayaBoxSDK();
		} catch (Exception e) { /* */ }

		if (enginePlatform == null) {
			enginePlatform = new PlatformBase();
		}
	}

	protected static void doApplicationAttachBaseContext(Context ctx, StringResultCB callback) {
		callback.OnResult("true");
	}

	//不阻塞主线程,SDK初始化放到子线程执行
	protected static void doApplicationOnCreate(final Context ctx, final StringResultCB callback) {
		initPlatform();

		// The list is appended to, not reset, so a second call would leave each name twice and
		// later loops would visit each channel twice.
		channelList.add("OPPO");
		channelList.add("HUAWEI");
		channelList.add("UMENG");
		channelList.add("VIVO");
		channelList.add("233");
		channelList.add("WUGAN");

		for (int i = 0; i < channelList.size(); ++i) {
			// Names whose Channel class is absent give null and are skipped.
			ChannelBase channel = getChannel(ctx, channelList.get(i));
			if (channel == null) {
				continue;
			}
			channel.onApplicationStart(ctx);
			// A channel that also implements StatsBase is registered here for sendEvent.
			if (StatsBase.class.isAssignableFrom(channel.getClass())) {
				statsList.add((StatsBase) channel);
			}
		}

		channelId = PropertyHelper.readConfig(AppConfig.getContext(), "channelId", "");
		// Integer.parseInt throws NumberFormatException on a non-numeric value, and that escapes
		// this method before the SDK init and module hooks below run.
		bannerIsTop = Integer.parseInt(PropertyHelper.readConfig(AppConfig.getContext(), "bannerIsTop", "0"));

		// Only the exact value "1" enables debug mode.
		AppConfig.isDebugModel = "1".equals(PropertyHelper.readConfig(ctx, "debug", "0"));

		try {
			// The runnable's completion callback only logs; nothing here waits for it.
			SDKInitRunnable sdkInitRunnable = new SDKInitRunnable(new StringResultCB() {
				@Override
				public void OnResult(String result) {
					LogHelper.printE("SDKInitRunnable is done1");
				}
			});
			ThreadPool.getThreadPool().execute(sdkInitRunnable);
		} catch (Exception e) {
			LogHelper.printE("SDKInitRunnable submit error" + e.getMessage());
		}
		// Logged right after submission, so it does not mean the runnable has finished.
		LogHelper.printE("SDKInitRunnable is done2");

		//所有模块的doApplicationOnCreate事件
		for (SProduct product : PluginControlDataCenter.getProducts()) {
			product.getModule().doApplicationOnCreate(ctx);
		}
		// The callback gets an empty string while SDK setup may still be running on the pool.
		callback.OnResult("");
	}

	public static void doActivityOnCreate(Activity act) {
		// Stored first, so module hooks and later channel calls that cast AppConfig.getContext()
		// to Activity get this activity.
		AppConfig.setContext(act);
		for (SProduct product : PluginControlDataCenter.getProducts()) {
			product.getModule().doActivityOnCreate(act);
		}
	}

	/**
	 * Passes true to BannerUtil.doInit when bannerIsTop is 0, starts user login with no callback,
	 * then starts ModuleLoader, in that order.
	 */
	public static void doInitSDK(Context ctx, StringResultCB callback) {

		//Banner初始化
		BannerUtil.doInit(bannerIsTop == 0);

		//用户初始化
		UserManager.userLogin(null);

		//加载器启动
		ModuleLoader.startLoad();
	}

	public static String getUid() {
		return UserManager.getUID();
	}

	public static void playBanner(BooleanResultCB cb) {
		LogHelper.printI("播放Banner");
		// Wrapping makes a null cb harmless for every result path below.
		final BooleanResultCB callback = new BooleanResultCB() {
			@Override
			public void OnResult(boolean ret) {
				if (cb != null) {
					cb.OnResult(ret);
				}
			}
		};
		ControlItem playItem = PluginHelp.findNextPushItem(Integer.MAX_VALUE, SProduct.EMPTY, SType.Banner, false);
		// With no banner item the caller is told false synchronously and nothing is posted.
		if (playItem == null) {
			LogHelper.printI("播放Banner null");
			callback.OnResult(false);
			return;
		}

		// mWeight counts calls for this item, and needUpdate becomes true once the count reaches
		// mPriorityOrRate, after which it restarts. With mPriorityOrRate 3, calls one and two pass
		// false and call three passes true and resets to 0; with 1 or less every call passes true.
		if (++playItem.mWeight >= playItem.mPriorityOrRate) {
			playItem.mWeight = 0;

			LogHelper.printI("播放Banner " + playItem);
			doPlayBannerLogic(playItem, callback, true);
		} else {
			LogHelper.printI("showBanner ");
			doPlayBannerLogic(playItem, callback, false);
		}
	}

	public static void hideBanner() {
		GlobalHandler.getInstance().executeOnMainThread(new Runnable() {
			@Override
			public void run() {
				BannerUtil.hide();
			}
		});
	}

	public static void showBanner() {
		playBanner();
	}

	public static void playBanner() {
		playBanner(null);
	}

	public static void playNative(int position, int x_left, int y_bottom, int width, int height) {
		// Results go to the engine bridge's adCallback.
		playNative(position, x_left, y_bottom, width, height,
				new BooleanResultCB() {
					@Override
					public void OnResult(boolean result) {
						enginePlatform.adCallback(result);
					}
				}
		);
	}

	public static void playNative(final int position, int x_left, int y_bottom, int width, int height, BooleanResultCB cb) {
		// Position and size are given with the origin at the bottom-left corner.
		DisplayInfo di = new DisplayInfo();
		di.height = height;
		di.width = width;
		di.xByLeftBottom = x_left;
		di.yByLeftBottom = y_bottom;

		LogHelper.printI("位置:" + position + " 请求播放原生广告");

		// Each early exit below calls this synchronously with false before returning.
		final BooleanResultCB callback = new BooleanResultCB() {
			@Override
			public void OnResult(boolean ret) {
				LogHelper.printI("位置:" + position + "的原生广告播放结果:" + ret);
				if (cb != null) {
					cb.OnResult(ret);
				}
			}
		};

		// Only one native ad may be in flight; doPlayNativeLogic sets the flag this reads.
		if (PluginStatusControl.checkIsPlaying(SType.Native)) {
			callback.OnResult(false);
			LogHelper.printI("playing");
			return;
		}

		if (!PluginHelp.checkCanPlay(SType.Native)) {
			callback.OnResult(false);
			LogHelper.printI("no ready");
			return;
		}

		ControlItem playItem = PluginHelp.findNextPushItem(position, SProduct.EMPTY, SType.Native, true);

		if (playItem == null) {
			callback.OnResult(false);
			LogHelper.printI("no ready");
			return;
		}

		doPlayNativeLogic(position, playItem, di, callback);
	}

	public static void playScreenOrVideo(int position) {
		playScreenOrVideo(position,
				new BooleanResultCB() {
					@Override
					public void OnResult(boolean result) {
						enginePlatform.adCallback(result);
					}
				}
		);
	}

	/**
	 * Non-negative positions are screen-ad slots that need a position config; negative positions
	 * request a video and may fall back to a screen ad. Each rejection below calls the callback
	 * with false before returning.
	 */
	public static void playScreenOrVideo(int position, BooleanResultCB cb) {
		LogHelper.printI("位置:" + position + " 请求播放广告");
		// Besides forwarding the result, this shows a toast on failure for negative positions
		// unless the auto_tips config is "off"; the text comes from the tips config or the
		// built-in default.
		final BooleanResultCB callback = new BooleanResultCB() {
			@Override
			public void OnResult(boolean ret) {
				LogHelper.printI("位置:" + position + " 广告播放结果:" + ret);
				if (cb != null) {
					cb.OnResult(ret);
				}

				//如果广告播放成功,不需要后续提示
				if (ret) {
					return;
				}

				//如果是手动触发播放视频才需要给提示,否则不需要给后续提示
				if (position >= 0) {
					return;
				}

				String s = PropertyHelper.readConfig(AppConfig.getContext(), "auto_tips", "");
				if ("off".equals(s)) {
					return;
				}

				GlobalHandler.getInstance().executeOnMainThread(new Runnable() {
					@Override
					public void run() {
						String tips = PropertyHelper.readConfig(AppConfig.getContext(), "tips", "视频资源正在补充，请稍后重试或者重启游戏");
						Toast.makeText(AppConfig.getContext(), tips, Toast.LENGTH_SHORT).show();
					}
				});
			}
		};
		// A screen ad in flight blocks non-negative positions and a video in flight blocks
		// negative ones, judged by the default type even if the config later forces another.
		if (PluginStatusControl.checkIsPlaying(position >= 0 ? SType.ScreenAd : SType.Video)) {
			callback.OnResult(false);
			LogHelper.printI("playing");
			return;
		}
		SType playAdType   = SType.Fault;
		SProduct playAdProduct = SProduct.EMPTY;

		PosControlItem posControl = PluginControlDataCenter.findPosConfig(position);

		// A screen-ad position needs its own config; a negative position without one plays a
		// Video.
		if (posControl == null && position >= 0) {
			LogHelper.printI("no_advance");
			callback.OnResult(false);
			return;
		}

		if (posControl != null) {
			//先检查限制
			if (posControl.mMaxLimitToday > 0) {
				int nowPlayes = PluginStatusControl.getPlayedTimesToday(position);
				if (nowPlayes >= posControl.mMaxLimitToday) {
					LogHelper.printI("pos_day_limit");
					callback.OnResult(false);
					return;
				}
			}
			//再检查强制广告设定类型是否合理
			playAdType = posControl.mType;
			// Fault in the config means no forced type, so the sign of the position picks it.
			if (playAdType == SType.Fault) {
				playAdType = position >= 0 ? SType.ScreenAd : SType.Video;
			}
			playAdProduct = posControl.mForceProduct;
			if (playAdType == SType.ScreenAd) {
				// nextInt(100) gives 0 to 99, so mRate acts as a percentage: with 30, draws 0 to
				// 29 play and 30 to 99 skip; 100 or more always plays and 0 or less never does.
				// This applies to any position whose type resolves to ScreenAd.
				int curRand = new Random().nextInt(100);
				if (curRand >= posControl.mRate) {
					LogHelper.printI("rate_skip");
					callback.OnResult(false);
					return;
				}
			}
		} else {
			playAdType = SType.Video;
		}

		// A forced product that cannot play the chosen type is dropped, and the type also returns
		// to the default for the position's sign.
		if (playAdProduct != SProduct.EMPTY && !PluginHelp.checkCanPlay(playAdProduct, playAdType)) {
			playAdProduct = SProduct.EMPTY;
			playAdType = position >= 0 ? SType.ScreenAd : SType.Video;
		}

		// Without a forced product, a type that cannot play is also replaced by the default type;
		// that default is not checked again here.
		if (!PluginHelp.checkCanPlay(playAdType)) {
			playAdType = position >= 0 ? SType.ScreenAd : SType.Video;
		}

		//必须是视频广告
		if (position < 0) {
			//统计播放视频广告点击
			sendEvent("video", "{\"position\":" + position + "}");
			// The click is counted before availability is known, so a request that then finds no
			// ad is still logged; with no forced product the EMPTY product's name is reported. For
			// position -1 the event value is {"position":-1}.
			LogManager.getLogger().onClickPlayVideoAdLog(playAdProduct.getProductName(), position);
		}

		ControlItem playItem = PluginHelp.findNextPushItem(position, playAdProduct, playAdType, true);

		if (playItem == null) {
			// Only a video request (negative position, type other than ScreenAd) may convert to a
			// screen ad, and that lookup ignores the position and any forced product.
			if (position < 0 && playAdType != SType.ScreenAd) {
				//寻找一个插屏广告,如果有,则播放插屏广告
				playItem = PluginHelp.findNextPushItem(Integer.MAX_VALUE, SProduct.EMPTY, SType.ScreenAd, true);
				if (playItem == null) {
					callback.OnResult(false);
					return;
				}

				//这里添加自动的控制策略
				if (!PluginStatusControl.checkCanAutoConvertVideoToScreenAd_SDK()) {
					callback.OnResult(false);
					return;
				}

				doPlayScreenAdLogic(position, playItem, callback);
				// The conversion time is recorded only when a conversion is actually dispatched.
				PluginStatusControl.setmLastVideoConvertToScreenAdTime_SDK();

				return;
			}

			LogHelper.printI("no_ready");
			callback.OnResult(false);
			return;
		}
		// Any resolved type other than Video, including ScreenAd reached through the fallbacks,
		// plays as a screen ad.
		if (playAdType == SType.Video) {
			doPlayVideoLogic(position, playItem, callback);
		} else {
			doPlayScreenAdLogic(position, playItem, callback);
		}
	}

	/**
	 * Each doPlay*Logic sets the play flag on the calling thread before posting, so a screen,
	 * video or native request arriving before the main thread runs is already rejected by
	 * checkIsPlaying.
	 */
	private static void doPlayVideoLogic(final int position, final ControlItem data, final BooleanResultCB callback) {
		PluginStatusControl.setPlayStatus(SType.Video, true);
		GlobalHandler.getInstance().executeOnMainThread(new Runnable() {
			@Override
			public void run() {
				data.mProduct.getModule().playVideoAd(position, data, callback);
			}
		});
	}

	private static void doPlayScreenAdLogic(final int position, final ControlItem data, final BooleanResultCB callback) {
		PluginStatusControl.setPlayStatus(SType.ScreenAd, true);
		GlobalHandler.getInstance().executeOnMainThread(new Runnable() {
			@Override
			public void run() {
				data.mProduct.getModule().playScreenAd(position, data, callback);
			}
		});
	}

	private static void doPlayBannerLogic(final ControlItem data, final BooleanResultCB callback, final boolean needUpdate) {
		PluginStatusControl.setPlayStatus(SType.Banner, true);
		GlobalHandler.getInstance().executeOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Banners are played with position -1 and no DisplayInfo.
				data.mProduct.getModule().playBannerAd(-1, null, data, callback, needUpdate);
			}
		});
	}

	private static void doPlayNativeLogic(final int position, final ControlItem data, final DisplayInfo displayInfo, final BooleanResultCB callback) {
		PluginStatusControl.setPlayStatus(SType.Native, true);
		GlobalHandler.getInstance().executeOnMainThread(new Runnable() {
			@Override
			public void run() {
				data.mProduct.getModule().playNativeAd(position, displayInfo, data, callback);
			}
		});
	}

	public static void hideNative() {
		GlobalHandler.getInstance().executeOnMainThread(new Runnable() {
			@Override
			public void run() {
				NativeUtil.hideAdClear();
			}
		});
	}

	/**
	 * Channels are resolved again by reflection on each call; AppConfig's context must be an
	 * Activity or the cast throws ClassCastException.
	 */
	public static void onGamePause() {
		for (int i = 0; i < channelList.size(); ++i) {
			ChannelBase channel = getChannel(AppConfig.getContext(), channelList.get(i));
			if (channel == null) {
				continue;
			}
			channel.onGamePause((Activity) AppConfig.getContext());
		}
	}

	public static void onGameResume() {
		for (int i = 0; i < channelList.size(); ++i) {
			ChannelBase channel = getChannel(AppConfig.getContext(), channelList.get(i));
			if (channel == null) {
				continue;
			}
			channel.onGameResume((Activity) AppConfig.getContext());
		}
	}

	/**
	 * Runs on the main thread; the first channel in list order whose exitGame returns true owns
	 * the exit flow and later channels are not asked. If none claims it, as with AbstractChannel's
	 * default, the process is killed at once.
	 */
	public static void exitGame() {
		GlobalHandler.getInstance().executeOnMainThread(new Runnable() {
			@Override
			public void run() {
				boolean deal = false;
				for (int i = 0; i < channelList.size(); ++i) {
					ChannelBase channel = getChannel(AppConfig.getContext(), channelList.get(i));
					if (channel == null) {
						continue;
					}
					if (channel.exitGame()) {
						deal = true;
						break;
					}
				}
				if (!deal) {
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		});
	}

	/**
	 * The name is upper-cased and prefixed, so "vivo" loads com.quavoto.plugin.plat.ChannelVIVO.
	 * The class needs a static no-argument getInstance, and any failure is logged and gives null.
	 */
	private static ChannelBase getChannel(Context ctx, String channelName) {
		LogHelper.printI("channelName=" + channelName);
		// An empty name returns null without any reflection lookup.
		if ("".equals(channelName)) {
			return null;
		}
		try {
			Class<?> clz = Class.forName("com.quavoto.plugin.plat.Channel" + channelName.toUpperCase());
			Method method = clz.getDeclaredMethod("getInstance");
			return (ChannelBase) method.invoke(null);
		} catch (Exception e) {
			LogHelper.printE("getChannel Exception: " + e.getMessage());
		}
		return null;
	}

	/**
	 * Returns the channelId config read in doApplicationOnCreate, which stays empty until then; it
	 * is separate from the private reflective getChannel.
	 */
	public static String getChannel() {
		return channelId;
	}

	public static boolean checkCanPlayAtPosition(int position, SType stype) {
		return PluginHelp.checkCanPlayAtPosition(position, stype);
	}

	public static boolean checkCanPlayAtPosition(int position, int type) {
		// SType.getType maps the engine's integer code to an SType before the check.
		return checkCanPlayAtPosition(position, SType.getType(type));
	}

	public static void sendEvent(final String name, String value) {
		// Returns before any parsing when no stats channel is registered.
		if (statsList.size() == 0) {
			return;
		}
		final HashMap<String, String> map = new HashMap<String, String>();
		try {
			// Top-level keys are flattened to strings: {"position":-1} becomes position -> "-1". A
			// null value is parsed as "{}", and malformed JSON is printed and leaves the map
			// empty, but the event is still sent.
			JSONObject json = new JSONObject(value == null ? "{}" : value);
			Iterator<String> iterator = json.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String valueStr = json.optString(key);
				map.put(key, valueStr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The map is built on the caller's thread and then delivered to each stats channel on the
		// main thread.
		GlobalHandler.getInstance().executeOnMainThread(new Runnable() {
			@Override
			public void run() {
				for (StatsBase stats : statsList) {
					stats.sendEvent(AppConfig.getContext(), name, map);
				}
			}
		});
	}

	public static void sendEvent(String name) {
		sendEvent(name, null);
	}

	public static void pay(int paymentId, BooleanResultCB callback) {
		LogHelper.printI("pay," + paymentId);
	}

	public static void pay(int paymentId, String callback) {
		LogHelper.printI("pay," + paymentId + "," + callback);
	}

	public static String getPaymentInfo(int paymentId) {
		LogHelper.printI("getPaymentInfo," + paymentId);
		return "{\"paymentName\":\"test" + 0 + "\",\"paymentInfo\":\"testInfo\",\"paymentPrice\":" + 100 + "}";
	}

	public static void playScreenOrVideo(int position, String callbackId, String nullAdTips) {
		LogHelper.printI("playScreenOrVideo," + position + "," + callbackId);
	}

	public static void login() {
		login(new BooleanResultCB() {
			@Override
			public void OnResult(boolean result) {
				// The login result goes to the engine bridge's loginCallback.
				enginePlatform.loginCallback(result);
			}
		});
	}

	/**
	 * Every loaded channel gets the same cb, so with several channels it may be called once per
	 * channel; with none it is called with true right away. AbstractChannel's login answers true
	 * synchronously.
	 */
	public static void login(BooleanResultCB cb) {
		boolean hasChannel = false;
		for (int i = 0; i < channelList.size(); ++i) {
			ChannelBase channel = getChannel(AppConfig.getContext(), channelList.get(i));
			if (channel == null) {
				continue;
			}
			hasChannel = true;
			channel.login(cb);
		}
		if (!hasChannel) {
			//如果没有渠道,则直接回调true
			//否则由渠道自己回调
			cb.OnResult(true);
		}
	}

	/**
	 * Asks each loaded channel in list order; the default implementation only logs.
	 */
	public static void moreGame() {
		for (int i = 0; i < channelList.size(); ++i) {
			ChannelBase channel = getChannel(AppConfig.getContext(), channelList.get(i));
			if (channel == null) {
				continue;
			}
			channel.moreGame();
		}
	}

}
