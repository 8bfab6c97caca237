/*
 * Base for the game-facing core. init reads the settings into an InitBean and asks the subclass
 * for the YXMSdkInterface platform. After that, login, account change, pay, data reports, exit and
 * the logout listener pass straight to that platform, while lifecycle calls go to the MLife object
 * the subclass sets. init must run before any platform call, because the platform is null until
 * then.
 */
package com.syvidex.msdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvidex.msdk.api.DSOrderBean;
import com.syvidex.msdk.api.InitBean;
import com.syvidex.msdk.api.YXMResultListener;
import com.syvidex.msdk.api.YXMSdkInterface;
import com.syvidex.msdk.api.sdk.MLife;

import java.util.HashMap;

/**
 * Core of the multi-SDK layer: loads the settings, builds the platform and hands the game's calls
 * and the activity lifecycle on to it.
 */
public abstract class BaseYXMCore {

	protected static CXGame instance;
	protected static final Object lock = new Object();

	public static boolean isLoginSuccess = false;
	public static boolean isInitSuccess = false;

	protected MLife gameLifeCycleLike;
	private InitBean appConfig;
	private YXMSdkInterface platform;

	/**
	 * The subclass's override runs before that subclass's own field initializers, so it cannot
	 * rely on them.
	 */
	protected BaseYXMCore() {
		// The lifecycle is forwarded from the start, since onStart and onResume come before init.
		setGameLifeCycleLike();
	}

	public abstract void setGameLifeCycleLike();

	public abstract YXMSdkInterface getPlatform(Context context, InitBean bean,
			YXMResultListener listener);

	/**
	 * The listener goes to getPlatform; a Platform subclass hands it to initPlatform from its
	 * constructor, so the init result arrives through it. Each call reloads the settings and
	 * replaces the platform.
	 */
	public void init(Activity activity, String appKey, YXMResultListener listener) {
		appConfig = InitBean.load(activity, appKey);
		platform = getPlatform(activity, appConfig, listener);
	}

	public InitBean getAppConfig() {
		return appConfig;
	}

	/**
	 * Needs init first, because appConfig is set only there.
	 */
	public String getH5Url() {
		return appConfig.getH5Url();
	}

	public void login(Activity activity, YXMResultListener listener) {
		platform.login(activity, listener);
	}

	public void changeAccount(Activity activity, YXMResultListener listener) {
		platform.changeAccount(activity, listener);
	}

	public void pay(Activity activity, DSOrderBean bean, YXMResultListener listener) {
		platform.pay(activity, bean, listener);
	}

	public void reportData(int reportType, HashMap<String, String> extInfoMap) {
		platform.reportData(reportType, extInfoMap);
	}

	public void exitGame(Activity activity, YXMResultListener listener) {
		platform.exitGame(activity, listener);
	}

	public void setLogoutListener(YXMResultListener listener) {
		platform.setLogoutListener(listener);
	}

	public void onCreate() {
		gameLifeCycleLike.onCreate();
	}

	public void onStart() {
		gameLifeCycleLike.onStart();
	}

	public void onRestart() {
		gameLifeCycleLike.onRestart();
	}

	public void onResume() {
		gameLifeCycleLike.onResume();
	}

	public void onPause() {
		gameLifeCycleLike.onPause();
	}

	public void onStop() {
		gameLifeCycleLike.onStop();
	}

	public void onDestroy() {
		gameLifeCycleLike.onDestroy();
	}

	public void onNewIntent(Intent intent) {
		gameLifeCycleLike.onNewIntent(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		gameLifeCycleLike.onActivityResult(requestCode, resultCode, data);
	}
}
