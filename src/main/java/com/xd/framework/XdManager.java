/*
 * Runs the xd SDK through one shared instance. init reads xdsdk.json from the assets into an
 * XdData, and login, pay and data uploads post forms to the xd server addresses with FinalHttp.
 * Every server answer passes through XdCallBack, which parses the JSON envelope and routes code 0
 * to onAnswer and anything else, transport failures included, to onError on the main thread. A
 * successful login keeps its listener so that logout can notify it once.
 */
package com.xd.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.syvidex.afinal.FinalHttp;
import com.syvidex.afinal.http.AjaxCallBack;
import com.syvidex.afinal.http.AjaxParams;
import com.xd.XParam;
import com.xd.XUtils;
import com.xd.android.XAndroidManager;
import com.xd.framework.common.XdUrlKey;
import com.xd.framework.module.exit.XdExitListener;
import com.xd.framework.module.login.XdLoginListener;
import com.xd.framework.module.login.XdLoginResult;
import com.xd.framework.module.pay.XdPayListener;
import com.xd.framework.module.pay.domain.XdPayParams;
import com.xd.log.XLog;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AccountType;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.EnvMode;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

/**
 * The xd SDK's work: settings, login, pay and analytics against the xd servers.
 */
public class XdManager {
    private static final String TAG = "XdManager";
    public static final String CONFIG_FILE = "xdsdk.json";
    private static final XdManager INS = new XdManager();

    private final FinalHttp http = new FinalHttp();
    private XdData xdData;
    /**
     * Set only when a login succeeds, and cleared by both logout and destroy.
     */
    private XdLoginListener loginListener;

    public static XdManager get() {
        return INS;
    }

    public XdData getXdData() {
        return xdData;
    }

    public void init(Activity activity, EnvMode envMode, XdInitListener initListener) {
        XAndroidManager.getIns().setCurrActivity(activity);
        try (InputStream in = activity.getAssets().open(CONFIG_FILE)) {
            // The \\A delimiter matches only the start of input, so next returns the whole file as
            // one token. An empty file makes next throw, and the catch below turns that into
            // onFail.
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            XdData data = XUtils.fromJson(json, XdData.class);
            data.setInitData(json);
            // Assigned only after parsing succeeds, so a bad file leaves any earlier settings in
            // place.
            xdData = data;
        } catch (IOException | RuntimeException e) {
            XLog.d(TAG, "settings unreadable: " + e);
            initListener.onFail(new ErrorMsg(-1, "settings unreadable: " + e.getMessage()));
            return;
        }
        // Both outcomes are reported synchronously on the calling thread, unlike the network
        // calls.
        initListener.onSucceed();
    }

    public void uploadData(final AnalysisData data) {
        AjaxParams params = new AjaxParams();
        // The whole analysis object goes as one JSON string in the single field data.
        params.put("data", XUtils.toJson(data));
        // The outcome is only logged; the caller receives no result.
        http.post(XdUrlKey.UPLOAD_DATA.getUrl(), params, new XdCallBack() {
            @Override
            void onAnswer(JsonElement answer) {
                XLog.d(TAG, "uploadData done");
            }

            @Override
            void onError(ErrorMsg errorMsg) {
                XLog.d(TAG, "uploadData failed: " + errorMsg.getCode() + " " + errorMsg.getMsg());
            }
        });
    }

    public void login(Activity activity, XdLoginListener listener) {
        login(activity, new AjaxParams(), listener);
    }

    public void login(Activity activity, AccountType accountType, XdLoginListener listener) {
        AjaxParams params = new AjaxParams();
        params.put("type", accountType.name());
        login(activity, params, listener);
    }

    public void login(Activity activity, List<XParam> loginParams, XdLoginListener listener) {
        AjaxParams params = new AjaxParams();
        // Fields go in list order, and a repeated name keeps the later value.
        for (XParam p : loginParams) {
            params.put(p.getName(), p.getValue());
        }
        login(activity, params, listener);
    }

    /**
     * All three public overloads end here and differ only in the fields they send.
     */
    private void login(Activity activity, AjaxParams params, final XdLoginListener listener) {
        XAndroidManager.getIns().setCurrActivity(activity);
        http.post(XdUrlKey.SDK_LOOGIN.getUrl(), params, new XdCallBack() {
            @Override
            void onAnswer(JsonElement answer) {
                // Stored only on success, so a logout after a failed login notifies nobody.
                loginListener = listener;
                // The answer's data part is turned back into text and parsed again as an
                // XdLoginResult.
                listener.loginSucceed(XUtils.fromJson(answer.toString(), XdLoginResult.class));
            }

            @Override
            void onError(ErrorMsg errorMsg) {
                listener.loginFail(errorMsg);
            }
        });
    }

    /** Ends the login: its listener hears onLogout once. */
    public void logout() {
        // Cleared before the call, so a second logout, or one made from inside onLogout, finds
        // null and does nothing.
        XdLoginListener listener = loginListener;
        loginListener = null;
        if (listener != null) {
            listener.onLogout();
        }
    }

    public void exitSDK(XdExitListener exitListener) {
        exitListener.onExit();
    }

    public void pay(Activity activity, XdPayParams payParams, final XdPayListener payListener) {
        XAndroidManager.getIns().setCurrActivity(activity);
        AjaxParams params = new AjaxParams();
        // As in uploadData, the whole params object travels as JSON in the field data.
        params.put("data", XUtils.toJson(payParams));
        http.post(XdUrlKey.REPORT_ORDER.getUrl(), params, new XdCallBack() {
            @Override
            void onAnswer(JsonElement answer) {
                // Success means only that the server returned code 0; the answer's data is not
                // read.
                payListener.onSucceed();
            }

            @Override
            void onError(ErrorMsg errorMsg) {
                payListener.onFail(errorMsg);
            }
        });
    }

    public String getSdkChannelId() {
        // Needs a successful init first, because xdData stays null until then.
        return xdData.getSdkId();
    }

    public void destroy() {
        // Drops the login listener without notifying it, unlike logout.
        loginListener = null;
    }

    // The lifecycle calls below have nothing to reach in this build.

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void attachBaseContext(Context newBase) {
    }

    /** An xd server's answer: code 0 with data, or another code with msg. */
    private static class Answer {
        /**
         * Gson fills code, msg and data by name. A body without code leaves it at 0, which reads
         * as success.
         */
        int code;
        String msg;
        JsonElement data;
    }

    /**
     * Adapts FinalHttp's string callback to the xd answer format. FinalHttp posts both of its
     * callbacks to the main looper, so onAnswer and onError run there.
     */
    private abstract static class XdCallBack implements AjaxCallBack<String> {
        abstract void onAnswer(JsonElement data);

        abstract void onError(ErrorMsg errorMsg);

        @Override
        public void onSuccess(String body) {
            Answer answer;
            try {
                // JsonSyntaxException extends JsonParseException, so a malformed body becomes an
                // error with code -1 rather than a crash.
                answer = XUtils.fromJson(body, Answer.class);
            } catch (JsonParseException e) {
                onError(new ErrorMsg(-1, e.toString()));
                return;
            }
            if (answer.code == 0) {
                onAnswer(answer.data);
            } else {
                onError(new ErrorMsg(answer.code, answer.msg));
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            // Transport errors keep FinalHttp's number: the HTTP status, or -1 when no answer
            // came.
            onError(new ErrorMsg(errorNo, strMsg));
        }
    }
}
