/*
 * Reads the ids and server addresses from the InitBean that CXGame holds, fetching it afresh on
 * each call so the values reflect the latest init. Also stores the signed-in user's id, name and
 * token in SharedPreferences through Util.
 */
package com.syvidex.msdk.api;

import android.content.Context;

import com.syvidex.msdk.CXGame;
import com.syvidex.sdk.utils.Util;

/**
 * The game's ids and server addresses from the settings, and the signed-in user's data.
 */
public class MultiSDKUtils {

	private static InitBean config() {
		return CXGame.getInstance().getAppConfig();
	}

	public static String getVerifyTokenUrl(Context context) {
		return config().getVerifyUrl();
	}

	public static String getOrderUrl(Context context) {
		return config().getOrderUrl();
	}

	public static String getPID(Context context) {
		return config().getPid();
	}

	public static String getGID(Context context) {
		return config().getGid();
	}

	/**
	 * Written with apply: the disk write happens in the background, but a read made right after
	 * still sees the new value.
	 */
	public static void setYXUserid(Context context, String userid) {
		Util.setUserid(context, userid);
	}

	public static void setYXUsername(Context context, String username) {
		Util.setUsername(context, username);
	}

	public static void setYXToken(Context context, String token) {
		Util.setToken(context, token);
	}
}
