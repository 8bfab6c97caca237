/*
 * Platform subclass that hands each operation to the Channel singleton. The context given to the
 * constructor reaches initPlatform as platformContext and must be an Activity. Listeners are
 * stored in fields, but each call passes its own listener straight to Channel. The logout listener
 * is the exception: setLogoutListener stores it, and logout then uses it.
 */
package com.syvidex.msdk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.syvidex.msdk.api.DSOrderBean;
import com.syvidex.msdk.api.InitBean;
import com.syvidex.msdk.api.YXMResultListener;

import java.util.HashMap;

public class MSDK extends Platform {
	private YXMResultListener pLoginCallback; // 登录回调
	private YXMResultListener pSwitchCallback; // 切换账号回调
	private YXMResultListener pPayCallback; // 支付回调
	private YXMResultListener pInitCallback; // 初始化回调
	private YXMResultListener pExitCallback; // 退出回调
	private YXMResultListener pLogoutCallback; // 注销回调
	private Context mContext;
	private boolean isSwitchAccount = false;
	
	public MSDK(Context context, InitBean initBean,
			YXMResultListener initListener) {
		super(context, initBean, initListener);
	}

	@Override
	protected void initPlatform(YXMResultListener initListener) {
		mContext = platformContext;
		pInitCallback = initListener;
		try {			
			// The cast requires that the Platform was built with an Activity context. Otherwise
			// the ClassCastException is caught and logged, and the init listener hears of it.
			Channel.getInstance().init((Activity) mContext, initListener);
		} catch (Exception e) {
			e.printStackTrace();
			initListener.onFailture(1, e.toString());
		}
	}

	@Override
	protected void loginPlatform(YXMResultListener loginListener) {
		pLoginCallback = loginListener;
		try {
			Channel.getInstance().login(loginListener);
			Log.e("mcl","SDK登录");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing unless setLogoutListener ran first.
	 */
	@Override
	public void logout(Context context) {
		if (pLogoutCallback != null) {
			Channel.getInstance().logout(pLogoutCallback);
		}
	}

	@Override
	public void changeAccount(Context context, YXMResultListener listener) {
		pSwitchCallback = listener;
		isSwitchAccount = true;
		Channel.getInstance().changeAccount(listener);
	}

	/**
	 * platformGameOrderId goes to Channel.pay as signInfo, so it must be JSON holding a game_sign
	 * string. Exceptions that escape Channel's own catch are only logged.
	 */
	@Override
	protected void payPlatform(Context context, DSOrderBean dsBean,
			String platformGameZoneId, String platformGameOrderId, YXMResultListener payListener) {
		pPayCallback = payListener;
		try {

			Channel.getInstance().pay(platformGameOrderId, dsBean, payListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void reportData(int reportType, HashMap<String, String> extInfoMap) {
		if (reportType == 11) { // 进入游戏信息
			Channel.getInstance().enterGame(extInfoMap);
		} else if (reportType == 10) // 创建角色信息
		{
			Channel.getInstance().createRole(extInfoMap);
		} else if (reportType == 12) // 升级信息
		{
			Channel.getInstance().roleUpgrade(extInfoMap);
		}
	}

	@Override
	public void exitGame(Context context, YXMResultListener exitListener) {
		pExitCallback = exitListener;
		try {
			Channel.getInstance().exitPage(exitListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setLogoutListener(YXMResultListener logoutListener) {
		pLogoutCallback = logoutListener;
	}


}
