/*
 * Bridges an H5 game page to XdManager. init registers this singleton on the game WebView as the
 * JavaScript object "XdSDK" once XdSDK.init succeeds, and after that page calls land in the
 * @JavascriptInterface methods. Each of those methods parses its JSON argument with XUtils and
 * hands the SDK call to XAndroidManager.getIns().execute. Results return to the page through
 * callback, which runs xdSdkJsGetMessage with a serialized XdH5CallbackDTO whose m field names the
 * event. The remaining public methods pass host Activity lifecycle events straight to XdSDK.
 */
package com.xd.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.xd.XUtils;
import com.xd.android.AndroidExecutor;
import com.xd.android.XAndroidManager;
import com.xd.framework.XdInitListener;
import com.xd.framework.XdManager;
import com.xd.framework.module.exit.XdExitListener;
import com.xd.framework.module.h5.XdH5CallbackType;
import com.xd.framework.module.h5.XdH5InitResultedDTO;
import com.xd.framework.module.h5.dto.XdH5CallbackDTO;
import com.xd.framework.module.login.XdLoginListener;
import com.xd.framework.module.login.XdLoginResult;
import com.xd.framework.module.pay.XdPayListener;
import com.xd.framework.module.pay.domain.XdPayParams;
import com.xd.result.ErrorMsg;

/**
 * H5游戏代理SDK，js调用入口
 */
public class XdH5SDK {
    private static final String TAG = "XdSDK_h5";
    /**
     * Created on the first getIns call and reused afterwards.
     */
    private static XdH5SDK ins;
    /**
     * init sets this before the SDK finishes initializing. callback and onLogout read it, and
     * callback drops messages while it is null.
     */
    private WebView cpWebView;
    private AndroidExecutor executor = new AndroidExecutor();
    public static XdH5SDK getIns() {
        if (ins == null)
            ins = new XdH5SDK();
        return ins;
    }
    private XdH5SDK() { }

    /**
     * 初始化h5游戏代理SDK
     * @param activity Activity
     * @param cpWebView 游戏webView
     * @param listener 初始化回调监听
     */
    public void init(Activity activity, WebView cpWebView, final XdInitListener listener) {
        this.cpWebView = cpWebView;
        XdSDK.init(activity, new XdInitListener() {
            @Override
            public void onSucceed() {
                // The interface is added only after SDK init succeeds, so the page has no XdSDK
                // object if init fails. An injected object becomes visible to scripts on the next
                // page load.
                XdH5SDK.this.cpWebView.addJavascriptInterface(XdH5SDK.this, "XdSDK");
                listener.onSucceed();
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                listener.onFail(errorMsg);
            }
        });
    }
    private void callback(final String json) {
        // The JSON is inserted without quotes, so the page function receives it as an object
        // literal rather than a string.
        final String callback = XUtils.format("javascript:xdSdkJsGetMessage({0})", json);
        if (cpWebView == null) {
            Log.e(TAG, "cpWebView is null!!!");
            return;
        }
        Log.e(TAG, "callback:" + json);
        // The javascript: URL is built on the caller's thread, but loadUrl itself is deferred to
        // the executor.
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                cpWebView.loadUrl(callback);
            }
        });
    }

    /**
     * 请勿删除或改动此方法，由js调用
     */
    @JavascriptInterface
    public void init() {
        Log.e(TAG, "init:" + XdManager.get().getXdData().getInitData());
        // The stored init data string is parsed again into XdH5InitResultedDTO and sent back as an
        // INITSUCCEECD message. Nothing is posted to the executor before callback.
        XdH5InitResultedDTO initDto = XUtils.fromJson(XdManager.get().getXdData().getInitData(), XdH5InitResultedDTO.class);
        XdH5CallbackDTO dto = new XdH5CallbackDTO()
                .setM(XdH5CallbackType.INITSUCCEECD.getName())
                .setData(initDto);
        callback(XUtils.toJson(dto));
    }

    /**
     * 上传角色数据
     */
    @JavascriptInterface
    public void uploadData(String analysisData) {
        Log.e(TAG, "uploadData:" + analysisData);
        // Parsing happens on the calling thread; only the upload itself goes through the executor.
        final AnalysisData data = XUtils.fromJson(analysisData, AnalysisData.class);
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().uploadData(data);
            }
        });
    }

    /**
     * 登录
     *
     * 登录结果通过 {@link XdLoginListener} 回调
     */
    @JavascriptInterface
    public void login() {
        Log.e(TAG, "login:");
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                // The Activity is looked up through getCurrActivity when the Runnable runs, not
                // captured at call time.
                XdManager.get().login(XAndroidManager.getIns().getCurrActivity(), loginListener);
            }
        });

    }

    /**
     * 按账号类型登录，为空时走通用登录
     *
     * 登录结果通过 {@link XdLoginListener} 回调
     * @param accountTypeStr {@link AccountType}
     */
    @JavascriptInterface
    public void login(String accountTypeStr) {
        // Empty input falls back to the no-argument login; any other string is parsed as JSON into
        // AccountType.
        if (XUtils.isEmpty(accountTypeStr)) {
            Log.e(TAG, "accountTypeStr 为空 直接调用通用登录");
            login();
            return;
        }
        final AccountType accountType = XUtils.fromJson(accountTypeStr, AccountType.class);
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().login(XAndroidManager.getIns().getCurrActivity(),
                        accountType, loginListener);
            }
        });
    }

    /**
     * Both login overloads share this listener. Success goes to the page as a LOGINSUCCEECD
     * message with the result as data, and failure as LOGINFAIL with the ErrorMsg as data.
     */
    private final XdLoginListener loginListener = new XdLoginListener() {
        @Override
        public void loginSucceed(XdLoginResult loginParams) {
            final XdH5CallbackDTO dto = new XdH5CallbackDTO()
                    .setM(XdH5CallbackType.LOGINSUCCEECD.getName())
                    .setData(loginParams);
            Log.e(TAG, "loginSucceed:" + XUtils.toJson(dto));
            callback(XUtils.toJson(dto));
        }

        @Override
        public void loginFail(ErrorMsg errorMsg) {
            XdH5CallbackDTO dto = new XdH5CallbackDTO()
                    .setM(XdH5CallbackType.LOGINFAIL.getName())
                    .setData(errorMsg);
            callback(XUtils.toJson(dto));
        }

        @Override
        public void onLogout() {
            // A logout is not sent to the page as a message; instead the game page is reloaded
            // through the executor.
            XAndroidManager.getIns().execute(new Runnable() {
                @Override
                public void run() {
                    cpWebView.reload();
                }
            });
        }
    };

    /**
     * 直接注销
     */
    @JavascriptInterface
    public void logout() {
        Log.e(TAG, "logout:");
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().logout();
            }
        });
    }


    /**
     * 退出SDK
     */
    @JavascriptInterface
    public void exitSDK() {
        // The page hears of the exit as an EXIT message.
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().exitSDK(new XdExitListener() {
                    @Override
                    public void onExit() {
                        final XdH5CallbackDTO dto = new XdH5CallbackDTO()
                                .setM(XdH5CallbackType.EXIT.getName())
                                .setData("");
                        callback(XUtils.toJson(dto));
                    }
                });
            }
        });
    }


    /**
     * 发起支付
     * @param json 支付参数
     */
    @JavascriptInterface
    public void pay(String json) {
        Log.e(TAG, "pay:" + json);
        // Parsed before posting. The payment then uses whichever Activity is current when the
        // Runnable runs.
        final XdPayParams xdPayParams = XUtils.fromJson(json, XdPayParams.class);
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().pay(XAndroidManager.getIns().getCurrActivity(), xdPayParams, new XdPayListener() {
                    @Override
                    public void onSucceed() {
                        // Success and failure both send PAYEND with empty data, so the page learns
                        // that payment ended but not how.
                        final XdH5CallbackDTO dto = new XdH5CallbackDTO()
                                .setM(XdH5CallbackType.PAYEND.getName())
                                .setData("");
                        callback(XUtils.toJson(dto));
                    }

                    @Override
                    public void onFail(ErrorMsg errorMsg) {
                        final XdH5CallbackDTO dto = new XdH5CallbackDTO()
                                .setM(XdH5CallbackType.PAYEND.getName())
                                .setData("");
                        callback(XUtils.toJson(dto));
                    }
                });
            }
        });
    }

    /**
     * 获取SDK的渠道ID
     * @return SDK渠道ID
     */
    public String getSdkChannelId() {
        // Not annotated with @JavascriptInterface, so Java can call it but the page cannot.
        return XdManager.get().getSdkChannelId();
    }




    public void onCreate(Bundle savedInstanceState) {
        XdSDK.onCreate(savedInstanceState);
    }

    public void onStart() {
        XdSDK.onStart();
    }

    public void onRestart() {
        XdSDK.onRestart();
    }

    public void onResume() {
        XdSDK.onResume();
    }

    public void onPause() {
        XdSDK.onPause();
    }

    public void onStop() {
        XdSDK.onStop();
    }

    public void onNewIntent(Intent intent) {
        XdSDK.onNewIntent(intent);

    }

    /**
     * Goes through XdSDK.onDestroy, which calls XdManager.destroy.
     */
    public void onDestroy() {
        XdSDK.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XdSDK.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        XdSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * These four are static, unlike the lifecycle methods above, so they can be called without
     * getIns().
     */
    public static void onBackPressed() {
        XdSDK.onBackPressed();
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        XdSDK.onConfigurationChanged(newConfig);
    }

    public static void onSaveInstanceState(Bundle outState) {
        XdSDK.onSaveInstanceState(outState);
    }

    public static void attachBaseContext(Context newBase) {
        XdSDK.attachBaseContext(newBase);
    }

}
