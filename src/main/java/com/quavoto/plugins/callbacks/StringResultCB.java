/*
 * Callback for one string result, such as the user id after login.
 */
package com.quavoto.plugins.callbacks;

public interface StringResultCB {
	void OnResult(String result);
}
