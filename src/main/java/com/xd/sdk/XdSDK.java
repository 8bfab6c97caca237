/*
 * Static facade over XdManager.get(). init goes straight to XdManager, defaulting to
 * EnvMode.RELEASE. Upload, the three login overloads, logout, exit and pay are each wrapped in a
 * Runnable handed to XAndroidManager.getIns().execute. The on* methods forward Activity lifecycle,
 * result and configuration callbacks synchronously to XdManager, with onDestroy mapped to destroy.
 * Results reach callers only through the listeners they pass in, since no method returns a value.
 */
package com.xd.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.xd.XParam;
import com.xd.android.XAndroidManager;
import com.xd.framework.XdInitListener;
import com.xd.framework.XdManager;
import com.xd.framework.module.exit.XdExitListener;
import com.xd.framework.module.login.XdLoginListener;
import com.xd.framework.module.pay.XdPayListener;
import com.xd.framework.module.pay.domain.XdPayParams;

import java.util.List;

/**
 * SDK接入入口
 */
public final class XdSDK {

    /**
     * 初始化SDK
     *
     * 初始化结果通过 {@link XdInitListener} 回调
     *
     * @param mainActivity mainActivity
     * @param initListener 初始化监听
     */
    public static void init(Activity mainActivity, final XdInitListener initListener) {
        // The one-argument form fixes EnvMode.RELEASE; use the three-argument init to choose
        // another mode.
        init(mainActivity, EnvMode.RELEASE, initListener);
    }

    public static void init(Activity mainActivity, EnvMode envMode, final XdInitListener initListener) {
        // Unlike the calls below, init is not posted to the executor and runs on the caller's
        // thread.
        XdManager.get().init(mainActivity, envMode, initListener);
    }





    /**
     * 上传数据
     * @param data 上传的数据
     */
    public static void uploadData(final AnalysisData data) {
        // The Runnable holds a reference to data, not a copy, so any change made to the object
        // before the Runnable runs is seen by the upload.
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
     *
     * @param mainActivity mainActivity
     * @param loginListener 登录监听器
     */
    public static void login(final Activity mainActivity, final XdLoginListener loginListener) {
        // Each login overload returns at once. Whether XdManager.login runs before or after this
        // method returns depends on XAndroidManager's executor.
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().login(mainActivity, loginListener);
            }
        });
    }

    /**
     * 按账号类型登录
     *
     * 登录结果通过 {@link XdLoginListener} 回调
     *
     * @param mainActivity mainActivity
     * @param accountType {@link AccountType}
     * @param loginListener 登录监听器
     */
    public static void login(final Activity mainActivity, final AccountType accountType, final XdLoginListener loginListener) {
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().login(mainActivity, accountType, loginListener);
            }
        });
    }

    /**
     * 带参数登录
     *
     * 登录结果通过 {@link XdLoginListener} 回调
     *
     * @param mainActivity mainActivity
     * @param loginParams 登录参数
     * @param loginListener 登录监听器
     */
    public static void login(final Activity mainActivity, final List<XParam> loginParams, final XdLoginListener loginListener) {
        // This overload passes extra XParam values as a list. The three overloads differ only in
        // which XdManager.login variant they reach.
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().login(mainActivity, loginParams, loginListener);
            }
        });
    }

    /**
     * 注销账号
     */
    public static void logout() {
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
    public static void exitSDK(final XdExitListener exitListener) {
        // exitListener is passed unchanged to XdManager.exitSDK.
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().exitSDK(exitListener);
            }
        });
    }

    /**
     * 调用该接口以触发支付流程
     * @param mainActivity mainActivity
     * @param payParams 支付参数
     * @param payListener 支付回调
     */
    public static void pay(final Activity mainActivity, final XdPayParams payParams, final XdPayListener payListener) {
        // pay uses the mainActivity captured at call time, whereas XdH5SDK.pay looks up the
        // current Activity inside its Runnable.
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                XdManager.get().pay(mainActivity, payParams, payListener);
            }
        });
    }


    /**
     * The lifecycle forwarders below run synchronously without the executor, so XdManager sees
     * them in the order the host Activity delivers them.
     */
    public static void onCreate(Bundle savedInstanceState) {
        XdManager.get().onCreate(savedInstanceState);
    }

    public static void onStart() {
        XdManager.get().onStart();
    }

    public static void onRestart() {
        XdManager.get().onRestart();
    }

    public static void onResume() {
        XdManager.get().onResume();
    }

    public static void onPause() {
        XdManager.get().onPause();
    }

    public static void onStop() {
        XdManager.get().onStop();
    }

    public static void onNewIntent(Intent intent) {
        XdManager.get().onNewIntent(intent);

    }

    public static void onDestroy() {
        // The name differs here: onDestroy forwards to destroy, not to an onDestroy method.
        XdManager.get().destroy();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        XdManager.get().onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        XdManager.get().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onBackPressed() {
        XdManager.get().onBackPressed();
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        XdManager.get().onConfigurationChanged(newConfig);
    }

    public static void onSaveInstanceState(Bundle outState) {
        XdManager.get().onSaveInstanceState(outState);
    }

    public static void attachBaseContext(Context newBase) {
        XdManager.get().attachBaseContext(newBase);
    }

}
