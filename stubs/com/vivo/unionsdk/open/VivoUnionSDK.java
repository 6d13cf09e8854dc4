package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.UUID;

/**
 * Stand-in for vivo's union SDK (account and exit), which no registry serves: login and exit ask
 * in plain dialogs, and the real-name query answers from its own state.
 */
public class VivoUnionSDK {
	private static String mAppId;
	private static VivoAccountCallback mAccountCallback;

	public static void initSdk(Context ctx, String appId, boolean isDebug) {
		mAppId = appId;
	}

	public static void registerOrderResultEventHandler(OrderResultEventHandler handler) {
	}

	public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
		mAccountCallback = callback;
	}

	/**
	 * "Login" logs in an account with an id made here; "Cancel" cancels.
	 */
	public static void login(Activity activity) {
		final VivoAccountCallback callback = mAccountCallback;
		new AlertDialog.Builder(activity).setTitle("vivo account")
				.setPositiveButton("Login", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String openId = UUID.randomUUID().toString();
						callback.onVivoAccountLogin(openId, "vivo user", "token-" + openId);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onVivoAccountLoginCancel();
					}
				}).show();
	}

	/**
	 * Succeeds only when initSdk was given an app id.
	 */
	public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
		if (mAppId == null || mAppId.isEmpty()) {
			callback.onGetRealNameInfoFailed();
		} else {
			callback.onGetRealNameInfoSucc(true, 0);
		}
	}

	public static void exit(Activity activity, final VivoExitCallback callback) {
		new AlertDialog.Builder(activity).setTitle("Exit game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onExitConfirm();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onExitCancel();
					}
				}).show();
	}
}
