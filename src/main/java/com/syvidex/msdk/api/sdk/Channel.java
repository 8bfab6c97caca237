/*
 * Connects the game to UCGameSdk. init passes game parameters and the launch link to the SDK, then
 * registers one receiver whose @Subscribe methods turn SDK events into calls on the stored
 * listeners. login is posted a second later. The sid from event 4 is sent to the verify-token
 * server, and its reply stores the user id, name and token and sets guid, which pay and
 * payOtherInfo later send as the account id. Lifecycle callbacks only record the current Activity,
 * which every SDK call uses. init must run before login, and login must succeed before pay.
 */
package com.syvidex.msdk.api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.syvidex.afinal.FinalHttp;
import com.syvidex.afinal.http.AjaxCallBack;
import com.syvidex.afinal.http.AjaxParams;
import com.syvidex.msdk.BaseYXMCore;
import com.syvidex.msdk.CXGame;
import com.syvidex.msdk.api.DSOrderBean;
import com.syvidex.msdk.api.MRequestManager;
import com.syvidex.msdk.api.MultiSDKUtils;
import com.syvidex.msdk.api.YXMResultListener;
import com.syvidex.sdk.utils.Util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Channel {

	/**
	 * Key names used in the pay parameter map and in the JSON built by payOtherInfo.
	 */
	interface UcPayKey {
		/**
		 * Key相关
		 */
		String CALLBACK_INFO = "callbackInfo"; // 游戏数据
		String NOTIFY_URL = "notifyUrl"; // 回调地址

		String SERVER_ID = "serverId"; // 区服ID
		String ROLE_ID = "roleId"; // 角色ID
		String ROLE_NAME = "roleName"; // 角色名

		String AMOUNT = "amount"; // 金额
		String ORDERID = "cpOrderId";
		String ACCOUNT_ID = "accountId";
		String GRADE = "grade"; // 玩家级别
	}

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile Channel instance = null;
    private Activity mActivity = null;
    
    private YXMResultListener pLoginCallback; // 登录回调
    private YXMResultListener pSwitchCallback; // 切换账号回调
    private YXMResultListener pPayCallback; // 支付回调
    private YXMResultListener pInitCallback; // 初始化回调
    private YXMResultListener pExitCallback; // 退出回调
	private YXMResultListener pLogoutCallback; // 注销回调
    private boolean isinit=false;
    private boolean isSwitchAccount = false;
    private boolean mIsLandscape;
    /**
     * Static. It is null until verifyToken succeeds, then holds the server's puid, which payments
     * send as the account id.
     */
    private static String guid;
    private String mOpenid;
	/**
	 * Parsed with Integer.parseInt in init, so it must stay a decimal integer string.
	 */
	private String gameid="000000";
	private boolean hasinit=false;

	SDKParams sdkParams;
	/**
	 * Data string of the Activity's launch Intent. It is read in init while isinit is false,
	 * passed to the SDK as pullup_info, and may be null.
	 */
	String pullupInfo; // 当前游戏拉起链接

	/**
	 * Receiver for the payment events of the latest pay call, kept so the next call can unregister
	 * it.
	 */
	SDKEventReceiver payReceiver;

    public static Channel getInstance() {
        if (instance == null) {
            synchronized (Channel.class) {
                if (instance == null) {
                    instance = new Channel();
                }
            }
        }
        return instance;
    }

    /**
     * Each lifecycle callback only records the given Activity, so later SDK calls and the exit
     * Intent use the latest one.
     */
    public void onRestart(Activity activity) {
        mActivity = activity;
    }

    public void onStart(Activity activity) {
        mActivity = activity;
    }

    public void onResume(Activity activity) {
        mActivity = activity;
    }

    public void onPause(Activity activity) {
        mActivity = activity;
    }

    public void onStop(Activity activity) {
        mActivity = activity;
    }

    public void onDestory(Activity activity) {
        mActivity = activity;
    }

    public void onNewIntent(Intent intent) {

    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {

        mActivity = activity;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        mActivity = activity;

    }

	/**
	 * Built along with the singleton using the no-arg constructor, so it binds to that thread's
	 * Looper. The first getInstance call must come from a thread that has one, and loginRunnable
	 * runs there.
	 */
	private Handler mHandler = new Handler();


	/**
	 * Posted from login() after a delay. It passes null params, and the result comes back as event
	 * 4 or 5 on the receiver, or as a failure when the SDK call throws.
	 */
	private Runnable loginRunnable =new Runnable() {
		@Override
		public void run() {
			try {
				UCGameSdk.defaultSdk().login(mActivity, null);
			} catch (AliLackActivityException e) {
				e.printStackTrace();
				pLoginCallback.onFailture(1, e.toString());
			} catch (AliNotInitException e) {
				e.printStackTrace();
				pLoginCallback.onFailture(1, e.toString());
			}
		}
	};

	/**
	 * Registered once in init, after initSdk. Handlers for events 1, 2, 4 and 5 call pInitCallback
	 * or pLoginCallback without a null check, so init or login must have stored them first.
	 */
	SDKEventReceiver receiver = new SDKEventReceiver() {
		@Subscribe(event = 1)
		private void onInitSucc() {
			Log.i("myinit", "初始化成功");
			// Once set, later init calls skip re-reading the launch link.
			isinit=true;
			pInitCallback.onSuccess(new Bundle());
		}

		@Subscribe(event = 2)
		private void onInitFailed(String message) {
			Log.i("myinit", "初始化失败");
			pInitCallback.onFailture(1,"初始化失败");
		}

		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {// 参数 sid 为登陆成功后得到的 Sid
			// uid is empty here, so pdata carries the sid and an empty token, and the sid itself
			// is sent as ptoken.
			login2Server(sid,"",pLoginCallback);
		}

		@Subscribe(event = 5)
		private void onLoginFailed(String message) {
			pLoginCallback.onFailture(1,"登录失败");
			Log.e("mcl","desc==>"+message);
		}

		@Subscribe(event = 13)
		private void onLogoutSucc() {
			// Logout success goes to the runtime Activity, not to pLogoutCallback.
			CXGame.getInstance().getRuntimeActivity().onUserLogout();

		}

		@Subscribe(event = 15)
		private void onExit(String message) {
			// The exit listener is told before the process is killed, because nothing after
			// killProcess runs.
			if (pExitCallback != null) {
				pExitCallback.onSuccess(new Bundle());
			}
			// 回到桌面并结束进程
			Intent intent= new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mActivity.startActivity(intent);
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		// A cancelled exit and a failed logout are ignored, and the game keeps running as before.
		@Subscribe(event = 16)
		private void onExitCanceled(String message) {
		}

		@Subscribe(event = 14)
		private void onLogoutFailed() {
		}

	};





    /**
     * The listener hears the result from event 1 or 2; an SDK init call that throws is reported to
     * it as a failure at once.
     */
    public void init(Activity activity, YXMResultListener listener) {

        pInitCallback = listener;
        mActivity = activity;

		// Only an init that runs before event 1 has set isinit reads the launch link. Later calls
		// keep the pullupInfo already stored.
		if(isinit){

		}else {
			mActivity=activity;
			Intent intent = mActivity.getIntent();
			pullupInfo = intent.getDataString();
			hasinit=true;
		}
		// Only AliLackActivityException is caught here. Other exceptions reach the caller, and
		// MSDK.initPlatform reports them to the listener.
		try {
			Log.e("mcl","开始执行初始化");
			ParamInfo gameParamInfo = new ParamInfo();
			// 游戏Id
			gameParamInfo.setGameId(Integer.parseInt(gameid));
			// 设置屏幕方向
			gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
			// 设置是否显示用户充值历史记录
			gameParamInfo.setEnablePayHistory(true);
			// 设置是否允许用户切换账号
			gameParamInfo.setEnableUserChange(true);
			// 绑定参数
			sdkParams = new SDKParams();
			sdkParams.put("gameParams", gameParamInfo);
			sdkParams.put("pullup_info", pullupInfo);
			sdkParams.put("debugMode", false);
			// 初始化
			UCGameSdk.defaultSdk().initSdk(mActivity, sdkParams);

			// The receiver is registered after initSdk, and its event 1 or 2 delivers the result
			// to pInitCallback.
			UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
			listener.onFailture(1, e.toString());
			return;
		}
		Log.e("mcl", "init success");
    }

    public void login(YXMResultListener listener) {
        pLoginCallback = listener;
        isSwitchAccount = false;
		// Each call within the delay posts the runnable again, so the SDK login can run more than
		// once, while pLoginCallback holds only the latest listener.
		mHandler.postDelayed(loginRunnable, 1000);

    }

    public void logout(YXMResultListener listener) {
        pLogoutCallback = listener;
 		try {
			// Nothing is passed to pLogoutCallback here, and SDK exceptions are only logged.
			UCGameSdk.defaultSdk().logout(mActivity, null);


		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
    }

    /**
     * Only records the listener and the flag; no SDK call is made.
     */
    public void changeAccount(YXMResultListener listener) {
        pSwitchCallback = listener;
        isSwitchAccount = true;
    }

	/**
	 * signInfo must be JSON containing a "game_sign" string. If it is missing, the outer catch
	 * reports the JSONException to the listener and no payment starts.
	 */
	public void pay(String signInfo, DSOrderBean dsBean, YXMResultListener listener) {
        pPayCallback = listener;
		try {
			float money = dsBean.getPrice();
			String jine=formatAmount(money);

			// A new receiver is built on every call and registered after pay() has been called, in
			// place of the previous call's one. Event 7 reports success to the listener given here,
			// not to pPayCallback.
			if (payReceiver != null) {
				UCGameSdk.defaultSdk().unregisterSDKEventReceiver(payReceiver);
			}
			payReceiver = new SDKEventReceiver() {
				@Subscribe(event = 7)
				private void onCreateOrderSucc(OrderInfo info) {
					if (info!=null){
						listener.onSuccess(new Bundle());
					}
				}
				@Subscribe(event = 8)
				private void onPayUserExit(OrderInfo info) {
					Log.i("mypay", "支付取消");
					listener.onFailture(1, "支付取消");
				}
			};


			// Entries for the SDK pay call: empty callback info, the amount from formatAmount, the
			// game order id, guid as account id, and MD5 as the sign type.
			Map<String, String> parc = new HashMap<>();
			parc.put(Channel.UcPayKey.CALLBACK_INFO,"");
			parc.put(Channel.UcPayKey.NOTIFY_URL, "http://pay.example/pay/ptpay/68/1000051");
			parc.put(Channel.UcPayKey.AMOUNT, jine);
			parc.put(Channel.UcPayKey.ORDERID, dsBean.getCpOrderID());
			parc.put(Channel.UcPayKey.ACCOUNT_ID, guid);
			parc.put("signType", "MD5");
			/**创建 Other 信息**/
			SDKParams otherInfo = new SDKParams();

			Map<String, Object> parcs = new HashMap<String, Object>();
			parcs.putAll(parc);
			otherInfo.putAll(parcs);




			otherInfo.put("sign", new JSONObject(signInfo).getString("game_sign"));
			try {
				// A failure here is reported at once, and the receiver below is still registered
				// afterwards.
				UCGameSdk.defaultSdk().pay(mActivity, otherInfo);
			} catch (Exception e) {
				e.printStackTrace();
				listener.onFailture(1, e.toString());
			}

			//注册支付回调
			UCGameSdk.defaultSdk().registerSDKEventReceiver(payReceiver);

		} catch (Exception e) {
			e.printStackTrace();
			listener.onFailture(1, e.toString());
		}
    }

	/**
	 * The amount sent to the SDK: two decimals with a dot in any locale. For example, 6.5 gives
	 * "6.50" and 0.5 gives "0.50".
	 */
	private static String formatAmount(float money) {
		return new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(money);
	}

	//otherinfo
	public static QOtherpayinfo payOtherInfo(DSOrderBean dsService) throws JSONException {
		// Builds the order data sent by pay plus server id, role id, role name and grade, as a
		// JSON string under the key "pext". Any JSONException goes to the caller.
		String roleID = dsService.getRoleInfo().getRoleId();
		String grade=String.valueOf(dsService.getRoleInfo().getRoleLevel());
		float money=dsService.getPrice();
		String jine=formatAmount(money);

		JSONObject jsonObject = new JSONObject();
		jsonObject.put(UcPayKey.CALLBACK_INFO,"");
		jsonObject.put(UcPayKey.SERVER_ID,dsService.getRoleInfo().getServerId());
		jsonObject.put(UcPayKey.ROLE_ID,roleID);
		jsonObject.put(UcPayKey.ROLE_NAME,dsService.getRoleInfo().getRoleName());
		jsonObject.put(UcPayKey.ORDERID, dsService.getCpOrderID());
		jsonObject.put(UcPayKey.GRADE, grade);
		jsonObject.put(UcPayKey.NOTIFY_URL, "http://pay.example/pay/ptpay/68/1000051");
		jsonObject.put(UcPayKey.AMOUNT, jine);
		// org.json removes a key put with a null value, so before a successful verifyToken
		// accountId is left out.
		jsonObject.put(UcPayKey.ACCOUNT_ID, guid);
		return new QOtherpayinfo("pext", jsonObject.toString());
	}


    /**
     * Receiver events 15 and 16 handle the outcome of this call. SDK exceptions are only logged.
     */
    public void exitPage(YXMResultListener listener) {
        pExitCallback = listener;
        try {
            UCGameSdk.defaultSdk().exit(mActivity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends six role fields to submitRoleData, renaming serverId and serverName to zoneId and
     * zoneName. Absent map keys give null values, and every exception is only logged. roleUpgrade
     * and enterGame do the same.
     */
    public void createRole(HashMap<String, String> map) { // 自定义的打点
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("roleId", map.get("roleId"));
        sdkParams.put("roleName", map.get("roleName"));
        sdkParams.put("roleLevel", map.get("roleLevel"));
        sdkParams.put("roleCTime", map.get("roleCTime"));   // 角色创建时间 Ctime
        sdkParams.put("zoneId", map.get("serverId")); // 区域的id
        sdkParams.put("zoneName", map.get("serverName")); // 区域的name
        try {
            UCGameSdk.defaultSdk().submitRoleData(mActivity, sdkParams);
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void roleUpgrade(HashMap<String, String> map) { // 自定义的打点
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("roleId", map.get("roleId"));
        sdkParams.put("roleName", map.get("roleName"));
        sdkParams.put("roleLevel", map.get("roleLevel"));
        sdkParams.put("roleCTime", map.get("roleCTime"));   // 角色创建时间 Ctime
        sdkParams.put("zoneId", map.get("serverId")); // 区域的id
        sdkParams.put("zoneName", map.get("serverName")); // 区域的name
        try {
            UCGameSdk.defaultSdk().submitRoleData(mActivity, sdkParams);
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void enterGame(HashMap<String, String> map) { // 自定义的打点
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("roleId", map.get("roleId"));
        sdkParams.put("roleName", map.get("roleName"));
        sdkParams.put("roleLevel", map.get("roleLevel"));
        sdkParams.put("roleCTime", map.get("roleCTime"));   // 角色创建时间 Ctime
        sdkParams.put("zoneId", map.get("serverId")); // 区域的id
        sdkParams.put("zoneName", map.get("serverName")); // 区域的name
        try {
            UCGameSdk.defaultSdk().submitRoleData(mActivity, sdkParams);
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Wraps sid, with uid as token, into a JSON string. A JSONException is only logged, and the
     * listener is not told.
     */
    private void login2Server(String sid, String uid,  YXMResultListener accountListener) {
        try {
            JSONObject  json = new JSONObject();
            json.put("sid", sid);
            json.put("token", uid);
            String data = json.toString();
            verifyToken(sid,data, accountListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void verifyToken(String ptoken,String pdata, final YXMResultListener accountListener) {

        // Common parameters from MRequestManager are added to ptoken and pdata before the post to
        // the verify-token URL.
        MRequestManager mgr=new MRequestManager(mActivity);
        AjaxParams params =new AjaxParams();
        params.put("ptoken", ptoken);
        params.put("pdata", pdata);

        mgr.addCommonParams(params);
        String murl=MultiSDKUtils.getVerifyTokenUrl(mActivity);
        FinalHttp fh =new FinalHttp();
        AjaxCallBack<String> callback = new AjaxCallBack<String>(){
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject j=new JSONObject(result);
                    int state=j.getInt("state");
                    // State 1 means the token was accepted. data is parsed again as JSON, and uid,
                    // uname, token and puid are read from it; any missing key throws and is
                    // reported as failure code 1. Any other state forwards the server's code and
                    // msg.
                    if(state==1) {
                        String data = j.getString("data");
                        JSONObject callbackdata = new JSONObject(data);
                        Log.e("mcl22", MultiSDKUtils.getVerifyTokenUrl(mActivity));
                        // The same uid, name and token are stored through both MultiSDKUtils and
                        // Util, so either can read them.
                        MultiSDKUtils.setYXUserid(mActivity, callbackdata.getString("uid"));
                        MultiSDKUtils.setYXUsername(mActivity, callbackdata.getString("uname"));
                        MultiSDKUtils.setYXToken(mActivity, callbackdata.getString("token"));
						guid=callbackdata.getString("puid");
                        Util.setUserid(mActivity,callbackdata.getString("uid"));
                        Util.setToken(mActivity,callbackdata.getString("token"));
                        Util.setUsername(mActivity,callbackdata.getString("uname"));
						Bundle extras = new Bundle();
						extras.putString("token", callbackdata.getString("token"));
						extras.putString("pid", MultiSDKUtils.getPID(mActivity));
						extras.putString("gid", MultiSDKUtils.getGID(mActivity));
						BaseYXMCore.isLoginSuccess=true;
						accountListener.onSuccess(extras);

                    }else {

						int code=j.getInt("code");
						String msg=j.getString("msg");
						accountListener.onFailture(code,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    accountListener.onFailture(1,e.toString());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Transport failures pass the error number and message from FinalHttp to the
                // listener.
                accountListener.onFailture(errorNo,strMsg);

            }

        };
        fh.post(murl, params,callback);
    }
    
}
