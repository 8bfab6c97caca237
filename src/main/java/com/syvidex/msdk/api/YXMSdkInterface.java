/*
 * Implemented by Platform. BaseYXMCore forwards every method here except logout, which it does not
 * call, and passes its Activity as the Context.
 */
package com.syvidex.msdk.api;

import android.content.Context;

import java.util.HashMap;

/**
 * What the core asks of a platform.
 */
public interface YXMSdkInterface {
	void login(Context context, YXMResultListener listener);

	void logout(Context context);

	void changeAccount(Context context, YXMResultListener listener);

	void pay(Context context, DSOrderBean bean, YXMResultListener listener);

	void reportData(int reportType, HashMap<String, String> extInfoMap);

	void exitGame(Context context, YXMResultListener listener);

	void setLogoutListener(YXMResultListener listener);
}
