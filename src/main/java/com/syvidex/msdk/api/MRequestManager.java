/*
 * Adds gid, pid, refid and appkey to a request's params, all taken from the settings CXGame
 * loaded, so CXGame must be initialised first. A missing value goes as an empty field.
 */
package com.syvidex.msdk.api;

import android.content.Context;

import com.syvidex.afinal.http.AjaxParams;
import com.syvidex.msdk.CXGame;

/**
 * Adds the parameters that every request to the game server carries.
 */
public class MRequestManager {
	private final Context context;

	public MRequestManager(Context context) {
		this.context = context;
	}

	public void addCommonParams(AjaxParams params) {
		InitBean bean = CXGame.getInstance().getAppConfig();
		params.put("gid", MultiSDKUtils.getGID(context));
		params.put("pid", MultiSDKUtils.getPID(context));
		params.put("refid", bean.getRefid());
		params.put("appkey", bean.getAppKey());
	}
}
