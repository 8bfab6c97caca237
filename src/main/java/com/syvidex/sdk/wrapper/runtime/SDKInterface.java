/*
 * Exposes methods marked @JavascriptInterface that page JavaScript can call, and forwards each one
 * to the CXGame singleton. Such calls arrive on a WebView background thread. For that reason every
 * method except getGameUrl posts its work through a Handler bound to the main looper before it
 * touches the activity or the SDK. RuntimeActivity supplies the listeners and the isSwitchAccount
 * flag, and DataTransform turns the page's string payloads into SDK objects.
 */
package com.syvidex.sdk.wrapper.runtime;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.syvidex.msdk.CXGame;
import com.syvidex.sdk.wrapper.utils.LogUtils;

public class SDKInterface {

    public static final String TAG = "SDKInterface";

    /**
     * Public and static, so the latest webPay payload stays readable after the call; it holds the
     * raw string, not the transformed data.
     */
    public static String pay_args ="";
    private RuntimeActivity mActivity;

    private Handler mDeliver;

    public SDKInterface(RuntimeActivity activity) {
        // A Handler on the main looper runs its posted Runnables on the UI thread, in the order
        // they were posted.
        mDeliver = new Handler(Looper.getMainLooper());
        mActivity = activity;
    }
    @JavascriptInterface
    public String getGameUrl() {
        sendLog("call getGameUrl.");
        // Returns the static value directly on the calling thread, without posting.
        return RuntimeActivity.gameUrl;
    }

    @JavascriptInterface
    public void webLogin() {
        sendLog("call webLogin.");
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                // isSwitchAccount is read when the Runnable runs, not when the page made the call,
                // so a change in between decides which path is taken.
                if (mActivity.isSwitchAccount) {
                    CXGame.getInstance().changeAccount(mActivity, mActivity.htSwitchAccountListener);
                } else {
                    CXGame.getInstance().login(mActivity, mActivity.htLoginListener);
                }
            }
        });
    }

    @JavascriptInterface
    public void webLoginout() {
        sendLog("call webLoginout.");
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                CXGame.getInstance().changeAccount(mActivity, mActivity.htSwitchAccountListener);
            }
        });
    }

    @JavascriptInterface
    public void webPay(final String data) {
        sendLog("call webPay. -> data ->  " + data);
        pay_args = data;
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                // The payload is converted only when the Runnable runs on the main thread, not on
                // the JavaScript caller's thread.
                CXGame.getInstance().pay(mActivity, DataTransform.transformPayData(data), mActivity.htPayListener);
            }
        });
    }

    @JavascriptInterface
    public void webCreateInfo(final String data) {
        sendLog("call webCreateInfo. data -> " + data);
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                // webCreateInfo, webEnterInfo and webUpInfo have the same shape and differ only in
                // the first reportData argument: 10, 11 or 12.
                CXGame.getInstance().reportData(10, DataTransform.transformSubmitData(data));

            }
        });
    }

    @JavascriptInterface
    public void webEnterInfo(final String data) {
        sendLog("call webEnterInfo. data -> " + data);
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                CXGame.getInstance().reportData(11, DataTransform.transformSubmitData(data));

            }
        });
    }

    @JavascriptInterface
    public void webUpInfo(final String data) {
        sendLog("call webUpInfo. data -> " + data);
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                CXGame.getInstance().reportData(12, DataTransform.transformSubmitData(data));

            }
        });
    }

    @JavascriptInterface
    public void webExitGame() {
        sendLog("call webExitGame.");
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                CXGame.getInstance().exitGame(mActivity,mActivity.htExitListener);
            }
        });
    }

    private void sendLog(String msg) {
        LogUtils.log("SDKInterface --> " + msg);
    }
}
