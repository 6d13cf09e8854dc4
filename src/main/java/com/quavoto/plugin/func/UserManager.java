package com.quavoto.plugin.func;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavoto.plugin.helper.AppConfig;
import com.quavoto.plugins.callbacks.StringResultCB;

import java.util.UUID;

/**
 * The user's id is made on the first login and kept in SharedPreferences, so it stays across
 * restarts.
 */
public class UserManager {
	private static final String KEY_UID = "uid";

	public static void userLogin(StringResultCB cb) {
		String uid = getUID();
		if (uid == null) {
			uid = UUID.randomUUID().toString();
			getPreferences().edit().putString(KEY_UID, uid).apply();
		}
		if (cb != null) {
			cb.OnResult(uid);
		}
	}

	public static String getUID() {
		return getPreferences().getString(KEY_UID, null);
	}

	private static SharedPreferences getPreferences() {
		return AppConfig.getContext().getSharedPreferences("quavoto_user", Context.MODE_PRIVATE);
	}
}
