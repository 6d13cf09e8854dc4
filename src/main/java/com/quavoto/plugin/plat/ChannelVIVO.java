/*
 * Store channel built on VivoUnionSDK: onApplicationStart initialises the SDK from the appid
 * config, login runs the SDK login and then a real-name query before answering, and exitGame hands
 * the exit dialog to the SDK. It is a lazily created singleton that PluginAPI reaches through
 * getInstance by reflection. login and exitGame cast AppConfig.getContext() to Activity, so an
 * activity must have been stored there first.
 */
package com.quavoto.plugin.plat;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.quavoto.plugin.helper.AppConfig;
import com.quavoto.plugin.helper.PropertyHelper;
import com.quavoto.plugin.inf.AbstractChannel;
import com.quavoto.plugin.inf.ChannelBase;
import com.quavoto.plugin.util.LogHelper;
import com.quavoto.plugins.callbacks.BooleanResultCB;
import com.vivo.unionsdk.open.OrderResultEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class ChannelVIVO extends AbstractChannel {
	private static ChannelVIVO _instance = null;

	private ChannelVIVO() {
	}

	/**
	 * Created on the first call and reused after that; PluginAPI looks it up again on every
	 * channel call.
	 */
	public static ChannelBase getInstance() {
		if (_instance == null) {
			_instance = new ChannelVIVO();
		}

		return _instance;
	}

	@Override
	public void onApplicationStart(Context ctx) {
		String appid = PropertyHelper.readConfig(ctx, "appid", "");

		LogHelper.printE("appid=" + appid);
		// Without an appid the SDK is neither initialised nor given the order handler.
		if ("".equals(appid)) {
			Log.e("TOMATO", "vivo must have appid config");
			return;
		}
		LogHelper.printE("onApplicationStart:" + appid);

		VivoUnionSDK.initSdk(ctx, appid, false);
		VivoUnionSDK.registerOrderResultEventHandler(new OrderResultEventHandler() {
			@Override
			public void process(OrderResultInfo orderResultInfo) {

			}
		});
	}

	@Override
	public boolean exitGame() {
		Log.e("VIVO exitGame=========", "");
		VivoUnionSDK.exit((Activity) AppConfig.getContext(), new VivoExitCallback() {
			/**
			 * 此回调表示退出游戏，游戏需自己执行必要的退出操作，调用后游戏自行退出
			 */
			@Override
			public void onExitConfirm() {
				Log.e("VIVO onExitConfirm===", "onExitConfirm");
				((Activity) AppConfig.getContext()).finish();
			}

			/**
			 * 此回调表示继续游戏，游戏继续执行
			 */
			@Override
			public void onExitCancel() {

			}
		});
		// Returning true at once tells PluginAPI.exitGame not to kill the process; the activity is
		// finished only in onExitConfirm, and onExitCancel leaves the game running.
		return true;
	}

	@Override
	public void onCreate(Activity activity) {
		super.onCreate(activity);
	}

	@Override
	public void login(final BooleanResultCB cb) {
		final Activity activity = (Activity) AppConfig.getContext();
		// The account callback is registered before VivoUnionSDK.login, and it is registered again
		// on each call.
		VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
			@Override
			public void onVivoAccountLogin(String openId, String userName, String token) {
				VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
					@Override
					public void onGetRealNameInfoSucc(boolean isVerified, int realNameType) {
						// Any successful real-name query reports true, whatever isVerified and
						// realNameType hold; a failed query, a logout or a cancel reports false.
						cb.OnResult(true);
					}

					@Override
					public void onGetRealNameInfoFailed() {
						cb.OnResult(false);
					}
				});
			}

			@Override
			public void onVivoAccountLogout(int code) {
				cb.OnResult(false);
			}

			@Override
			public void onVivoAccountLoginCancel() {
				cb.OnResult(false);
			}
		});
		VivoUnionSDK.login(activity);
	}

	@Override
	public void onGamePause(Activity activity) {
	}

	@Override
	public void onGameResume(Activity activity) {
	}
}
