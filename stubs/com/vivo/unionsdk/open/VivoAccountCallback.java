package com.vivo.unionsdk.open;

/** Stand-in for vivo's union SDK (account and exit), which no registry serves. */
public interface VivoAccountCallback {
	void onVivoAccountLogin(String openId, String userName, String token);

	void onVivoAccountLogout(int code);

	void onVivoAccountLoginCancel();
}
