package com.syvidex.msdk.api.sdk;

import android.content.Context;

import com.syvidex.afinal.FinalHttp;
import com.syvidex.afinal.http.AjaxCallBack;
import com.syvidex.afinal.http.AjaxParams;
import com.syvidex.msdk.api.DSOrderBean;
import com.syvidex.msdk.api.InitBean;
import com.syvidex.msdk.api.MRequestManager;
import com.syvidex.msdk.api.MultiSDKUtils;
import com.syvidex.msdk.api.YXMResultListener;
import com.syvidex.msdk.api.YXMSdkInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of a channel adapter: it inits the channel when built, and creates each order on the game
 * server before the channel's pay.
 */
public abstract class Platform implements YXMSdkInterface {
	protected Context platformContext;

	/**
	 * initPlatform runs from this constructor, before subclass field initializers. A subclass's
	 * initPlatform cannot rely on its own fields.
	 */
	public Platform(Context context, InitBean initBean, YXMResultListener initListener) {
		this.platformContext = context;
		initPlatform(initListener);
	}

	protected abstract void initPlatform(YXMResultListener initListener);

	protected abstract void loginPlatform(YXMResultListener loginListener);

	protected abstract void payPlatform(Context context, DSOrderBean dsBean,
			String platformGameZoneId, String platformGameOrderId, YXMResultListener payListener);

	@Override
	public void login(Context context, YXMResultListener listener) {
		loginPlatform(listener);
	}

	/**
	 * Posts the order with the common params; on state==1 the answer's data (holding game_sign) goes
	 * to payPlatform, any other state reports the server's code and msg.
	 */
	@Override
	public void pay(final Context context, final DSOrderBean dsBean, final YXMResultListener payListener) {
		AjaxParams params = new AjaxParams();
		params.put("cpOrderId", dsBean.getCpOrderID());
		params.put("price", String.valueOf(dsBean.getPrice()));
		// getRoleInfo must not be null here. DataTransform always sets one.
		params.put("roleId", dsBean.getRoleInfo().getRoleId());
		params.put("roleName", dsBean.getRoleInfo().getRoleName());
		params.put("serverId", dsBean.getRoleInfo().getServerId());
		// The body holds the order fields first, then gid, pid, refid and appkey.
		new MRequestManager(context).addCommonParams(params);
		new FinalHttp().post(MultiSDKUtils.getOrderUrl(context), params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject j = new JSONObject(result);
					// A missing state, code, msg or data throws JSONException, which reports code
					// 1 with the exception text.
					if (j.getInt("state") == 1) {
						// The server's data string becomes the platform order id, and the role's
						// server id becomes the zone id.
						payPlatform(context, dsBean, dsBean.getRoleInfo().getServerId(),
								j.getString("data"), payListener);
					} else {
						payListener.onFailture(j.getInt("code"), j.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					payListener.onFailture(1, e.toString());
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// errorNo is the HTTP status, or -1 when no answer came.
				payListener.onFailture(errorNo, strMsg);
			}
		});
	}
}
