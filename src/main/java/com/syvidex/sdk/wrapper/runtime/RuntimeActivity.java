/*
 * Hosts an H5 game in an X5 web view and connects it to the CXGame SDK and the XdSDK analytics
 * SDK. onCreate only starts the X5 kernel. When its view init finishes, the layout is inflated and
 * both SDKs are initialised, and the init listener then builds the web view and loads the game
 * URL. SDK results arrive through the YXMResultListener fields. Each one hops onto mHandler and
 * calls a JavaScript function in the page through loadUrl("javascript:..."). Lifecycle events and
 * the back key are forwarded to CXGame, and page file-chooser requests round-trip through
 * onActivityResult.
 */
package com.syvidex.sdk.wrapper.runtime;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syvidex.msdk.BaseYXMCore;
import com.syvidex.msdk.CXGame;
import com.syvidex.msdk.api.YXMResultListener;
import com.syvidex.sdk.utils.Util;
import com.syvidex.sdk.wrapper.utils.LogUtils;
import com.syvidex.sdk.wrapper.utils.X5WebView;
import com.mxw3ol.aligames.R;
import com.sdk.xd_privacy.XdPrivacyAndroidBug5497Workaround;
import com.smarx.notchlib.NotchScreenManager;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xd.framework.XdInitListener;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.AnalysisScene;
import com.xd.sdk.XdExtraType;
import com.xd.sdk.XdSDK;
import com.xd.sdk.pay.SDKPayParams;

import org.json.JSONObject;

/**
 * Registers itself with CXGame through setRuntimeActivity in onCreate, onRestart, onResume,
 * onPause and onStop, so the SDK is handed the live instance at those points.
 */
public class RuntimeActivity extends Activity {

    private static final String TAG = "RuntimeActivity";

    /**
     * Request code that onActivityResult matches to route a chooser result back to the pending
     * upload callback.
     */
    private static final int FILE_CHOOSE_REQUEST_CODE = 1132;
    /**
     * Suffix appended to the app's files directory; the resulting path serves as the web view's
     * database, app cache and geolocation storage path.
     */
    private static final String APP_CACHE_DIRNAME = "/webCache";


    private FrameLayout contentLayout = null;
    private X5WebView mWebView = null;
    /**
     * Static copy of webURL, rewritten each time the entry URL is loaded after init, refresh or
     * logout.
     */
    public  static String gameUrl;
    /**
     * Set to true on logout; every login or switch-account result, success or failure, sets it
     * back to false.
     */
    public boolean isSwitchAccount = false;
    private String webURL = "";
    /**
     * Built with the looper of the constructing thread; the framework creates activities on the
     * main thread, so posted listener work runs on the UI thread where the web view may be
     * touched.
     */
    private Handler mHandler = null;
    private ProgressBar mPageLoadingProgressBar = null;
    private RelativeLayout networkErrorContentLayout = null;
    private Button refreshBtn = null;
    /**
     * Single-Uri callback from the older chooser entry points; held until onActivityResult
     * delivers a value and clears it.
     */
    private ValueCallback<Uri> uploadFile = null;
    /**
     * Uri-array callback from onShowFileChooser; handled and cleared the same way as uploadFile.
     */
    private ValueCallback<Uri[]> uploadFiles = null;

    /**
     * Assigned in onCreate before any SDK call, so the listeners can pass it to CXGame and Util.
     */
    private RuntimeActivity mActivity = null;

    /**
     * App key handed to CXGame.init in initSDK.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * 初始化构造函数
     */
    public RuntimeActivity() {
        mHandler = new Handler(Looper.myLooper());
    }

    /**
     * Installed with setLogoutListener in initSDK; on success it flags the account switch and
     * reloads the entry URL, fetched again from CXGame, in the existing web view.
     */
    public YXMResultListener htLogoutListener =new YXMResultListener() {
        public void onSuccess(final Bundle param){
            sendLog("logoutSDK --> success");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    isSwitchAccount = true;
                    webURL = CXGame.getInstance().getH5Url();
                    gameUrl = webURL;
                    mWebView.loadUrl(webURL);
                }
            });
        }
        public void onFailture(int code, String msg){
            sendLog("logoutSDK --> fail\ncode -->" + code + "\nmsg --> " + msg);
        }
    };

    /**
     * Login result: marks the SDK core as logged in, passes token, pid and refid to the page's
     * clientLoginCallback, then uploads analytics events.
     */
    public YXMResultListener htLoginListener = new YXMResultListener() {
        public void onSuccess(final Bundle bundle){
            BaseYXMCore.isLoginSuccess = true;
            sendLog("loginSDK --> success\n"
                    + "gid --> " + bundle.getString("gid") + "\n"
                    + "pid --> " + bundle.getString("pid"));

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Worked example: token "abc", pid "42" and refid "r1" give
                    // javascript:clientLoginCallback("abc","42","r1"); a missing bundle entry is
                    // appended as the text null.
                    StringBuilder loginAuth = new StringBuilder();
                    loginAuth.append("javascript:");
                    loginAuth.append("clientLoginCallback(\"");
                    loginAuth.append(bundle.getString("token"));
                    loginAuth.append("\",\"");
                    loginAuth.append(bundle.getString("pid"));
                    loginAuth.append("\",\"");
                    loginAuth.append(CXGame.getInstance().getAppConfig().getRefid());
                    loginAuth.append("\")");
                    mWebView.loadUrl(loginAuth.toString());
                }
            });
            // Runs at once on the calling thread, before the posted JavaScript call, since only
            // that call is deferred to the handler.
            isSwitchAccount = false;
            // utype 0 uploads an extra SDK_REGIST event before the login event; 1 and any other
            // value upload only the login event.
            int utype = Util.getUtype(mActivity);
            Log.e("mcl","utype:" + utype);
            if (utype == 1){
                Log.e("mcl","login");
            } else if (utype == 0){
                Log.e("mcl","regist");

                AnalysisData analysisData = new AnalysisData(AnalysisScene.SDK_REGIST.getKey());
                analysisData.addXdExtra(XdExtraType.UID.getName(),Util.getUserid(mActivity));
                XdSDK.uploadData(analysisData);
            }
            // An SDK_LOGIN event carrying the user id is uploaded for every successful login.
            AnalysisData analysisData = new AnalysisData(AnalysisScene.SDK_LOGIN.getKey());
            analysisData.addXdExtra(XdExtraType.UID.getName(),Util.getUserid(mActivity));
            XdSDK.uploadData(analysisData);
        }
        public void onFailture(int code, String msg){
            sendLog("loginSDK --> fail\n"
                    + "code -->" + code + "\n"
                    + "msg --> " + msg);
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
            isSwitchAccount = false;
        }
    };

    /**
     * Switch-account result: on success the page receives the same clientLoginCallback as after a
     * login, but BaseYXMCore.isLoginSuccess is not touched here.
     */
    public YXMResultListener htSwitchAccountListener = new YXMResultListener() {
        public void onSuccess(final Bundle bundle){
            sendLog("switchSDK --> success\n"
                    + "gid --> " + bundle.getString("gid") + "\n"
                    + "pid --> " + bundle.getString("pid"));

            // The try covers only posting the runnable; exceptions thrown later inside run are
            // outside it.
            try {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        StringBuilder loginAuth = new StringBuilder();
                        loginAuth.append("javascript:");
                        loginAuth.append("clientLoginCallback(\"");
                        loginAuth.append(bundle.getString("token"));
                        loginAuth.append("\",\"");
                        loginAuth.append(bundle.getString("pid"));
                        loginAuth.append("\",\"");
                        loginAuth.append(CXGame.getInstance().getAppConfig().getRefid());
                        loginAuth.append("\")");
                        mWebView.loadUrl(loginAuth.toString());
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            isSwitchAccount = false;
        }
        public void onFailture(int code, String msg){
            sendLog("switchSDK --> fail\n"
                    + "code -->" + code + "\n"
                    + "msg --> " + msg);
            // Each failure posts another changeAccount call with this same listener, so the switch
            // flow is reopened after every failed attempt.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CXGame.getInstance().changeAccount(mActivity,htSwitchAccountListener);
                }
            });
            isSwitchAccount = false;
        }
    };

    /**
     * Payment result: on success it uploads a recharge event built from SDKInterface.pay_args,
     * then notifies the page; failure is only logged and the page gets no callback.
     */
    public YXMResultListener htPayListener = new YXMResultListener() {
        public void onSuccess(final Bundle param){
            // pay_args is a JSON string held by SDKInterface; when it is empty the analytics step
            // is skipped and only the page callback runs.
            if (!SDKInterface.pay_args.equals("")){
                try{
                    JSONObject jsonArg = new JSONObject(SDKInterface.pay_args);
                    AnalysisData paymentAnalysisData = new AnalysisData(AnalysisScene.RECHARGE.getKey());
                    String orderId = jsonArg.getString("cpId");
                    // Converts price in major units to whole minor units with rounding: price 6.99
                    // gives 698.9999… after multiplying, which Math.round turns into 699.
                    int money = (int) Math.round(jsonArg.getDouble("price")*100);
                    paymentAnalysisData.updateSDKPayParams(new SDKPayParams().setOrderId(orderId).setMoney(money));
                    XdSDK.uploadData(paymentAnalysisData);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            sendLog("paySDK --> success");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The callback text is fixed, giving
                    // javascript:clientPayCallback("success","pay success.") whatever the bundle
                    // holds.
                    StringBuilder payJsCall = new StringBuilder();
                    payJsCall.append("javascript:");
                    payJsCall.append("clientPayCallback(\"");
                    payJsCall.append("success");
                    payJsCall.append("\",\"");
                    payJsCall.append("pay success.");
                    payJsCall.append("\")");
                    mWebView.loadUrl(payJsCall.toString());
                }
            });
        }

        public void onFailture(int code, String msg){
            sendLog("paySDK --> fail\n"
                    + "code -->" + code + "\n"
                    + "msg --> " + msg);
        }
    };

    /**
     * Receives the result of exitGame, which the back key starts in onKeyDown.
     */
    public YXMResultListener htExitListener = new YXMResultListener() {
        public void onSuccess(final Bundle param){
            sendLog("exitSDK --> success");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    //调用退出函数
                    mWebView.loadUrl("javascript:clientGameExitCallback()");
                    // The page is told about the exit first, then the activity finishes and the
                    // whole process is killed, ending every SDK and web view at once.
                    mActivity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
        }
        public void onFailture(int code, String msg){
            sendLog("exitSDK --> fail\n"
                    + "code -->" + code + "\n"
                    + "msg --> " + msg);
        }
    };

    /**
     * Passed to CXGame.init; success creates and loads the web view, failure schedules another
     * full initSDK.
     */
    public YXMResultListener htInitListener = new YXMResultListener() {
        public void onSuccess(final Bundle param){
            BaseYXMCore.isInitSuccess = true;
            sendLog("initSDK --> success");
            mHandler.post(new Runnable() {
                public void run(){
                    // The web view is only built once init succeeds; a later success or refresh
                    // reuses the existing one.
                    if (mWebView == null) {
                        readyWebView();
                    }
                    // Hides the network error panel in case it is showing before the page loads.
                    networkErrorContentLayout.setVisibility(View.GONE);
                    webURL = CXGame.getInstance().getH5Url();
                    gameUrl = webURL;
                    mWebView.loadUrl(webURL);
                }
            });
        }
        public void onFailture(int code, String msg){
            sendLog("initSDK --> fail\n"
                    + "code -->" + code + "\n"
                    + "msg --> " + msg);
            // Re-runs both XdSDK.init and CXGame.init 3000 ms later, and keeps doing so for as
            // long as init keeps failing.
            mHandler.postDelayed(new Runnable(){
                public void run() {
                    initSDK();
                }
            }, 3000);
        }
    };
    /**
     * Kernel status reported to onViewInitFinished.
     */
    private boolean x5Status = false;
    /**
     * Start time in milliseconds, used to log how long X5 view init took.
     */
    private long onCreateTime = 0;
    /**
     * 自定义日志打印
     * @param msg 打印的日志内容
     */
    private static void sendLog(String msg) {
        LogUtils.log(TAG + " --> " + msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        sendLog("call onCreate().");
        // Set before super.onCreate so every later listener and SDK call sees this instance.
        mActivity = this;
        super.onCreate(savedInstanceState);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        CXGame.getInstance().setRuntimeActivity(this);
        onCreateTime = System.currentTimeMillis();

        // The rest of startup waits for this callback: initView, initSDK and CXGame.onCreate run
        // only after X5 view init finishes, whatever status it reports.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean status) {
                // x5內核初始化完成的回调
                LogUtils.log("MyApplication --> onViewInitFinished --> status --> "+status + "\nconsumeTime --> "+ (System.currentTimeMillis() - onCreateTime));
                x5Status = status;
                initView();
                initSDK();
                CXGame.getInstance().onCreate();
            }
            @Override
            public void onCoreInitFinished() {
                LogUtils.log("MyApplication --> onCoreInitFinished");
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * Tells the page about a logout through clienLoginoutCallback; the web view must already
     * exist, which is only after init has succeeded.
     */
    public void onUserLogout(){
        Log.e("mcl","logout33");
        mWebView.loadUrl("javascript:clienLoginoutCallback()");
    }
    /**
     * Inflates the layout and wires the progress bar, error panel and refresh button; the web view
     * itself is added later by readyWebView.
     */
    private void initView() {

        setContentView(R.layout.runtime_act_layout);
        XdPrivacyAndroidBug5497Workaround.assistActivity(this);
        // 初始化ContentLayout
        contentLayout = findViewById(R.id.rs_runtime_content_fl);

        // 初始化WebView加载进度
        mPageLoadingProgressBar = findViewById(R.id.rs_runtime_probar);
        // The 0–100 scale matches the progress values onProgressChanged receives.
        mPageLoadingProgressBar.setMax(100);
        mPageLoadingProgressBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.color_progressbar));

        // 初始化网络错误提示
        networkErrorContentLayout = findViewById(R.id.rs_runtime_network_rl);
        refreshBtn = findViewById(R.id.rs_runtime_refresh_btn);
        // Refresh repeats the init-success steps (create the view if needed, hide the error panel,
        // reload the entry URL) without running SDK init again.
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView == null) {
                            readyWebView();
                        }
                        networkErrorContentLayout.setVisibility(View.GONE);
                        webURL = CXGame.getInstance().getH5Url();
                        gameUrl = webURL;
                        mWebView.loadUrl(webURL);
                    }
                });
            }
        });
    }

    /**
     * Creates the X5 web view, fills contentLayout with it and sets its clients, settings and the
     * JavaScript bridge; runs once per activity, guarded by the null checks of its callers.
     */
    private void readyWebView() {
        mWebView = new X5WebView(this, null);
        contentLayout.addView(mWebView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 初始化WebView对象
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // The request-based error callback forwards to the legacy one, which has an empty
                // body, so load errors neither show the network panel nor reach the SDK.
                onReceivedError(webView,webResourceError.getErrorCode(),webResourceError.getDescription().toString(),webResourceRequest.getUrl().toString());
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view load every navigation itself.
                return false;
            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView view,
                                           com.tencent.smtt.export.external.interfaces.SslErrorHandler handler, com.tencent.smtt.export.external.interfaces.SslError sslError) {
                // Any SSL error cancels that load.
                handler.cancel();
            }
        });
        // 支持javascript
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsConfirm(WebView view, String url,
                                       String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                // Example: progress 40 shows the bar at 40, and a later 100 hides it until the
                // next load reports less than 100.
                if (newProgress == 100) {
                    mPageLoadingProgressBar.setVisibility(View.GONE);
                } else {
                    if (mPageLoadingProgressBar.getVisibility() == View.GONE) {
                        mPageLoadingProgressBar.setVisibility(View.VISIBLE);
                    }
                    mPageLoadingProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            // For 3.0+ Devices
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                sendLog("openFileChooser 3.0+");
                uploadFile = uploadMsg;
                openFileChooseProcess();
            }

            // For Android < 3.0
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                sendLog("openFileChooser <3.0");
                uploadFile = uploadMsg;
                openFileChooseProcess();
            }

            // For Android  > 4.1.1
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                sendLog("openFileChooser >4.1.1");
                uploadFile = uploadMsg;
                openFileChooseProcess();
            }

            // For Android  >= 5.0
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                sendLog("onShowFileChooser >=5.0.0");
                // Returning true means the page waits for this callback, so onActivityResult must
                // always answer it, with null on cancel.
                uploadFiles = filePathCallback;
                openFileChooseProcess();
                return true;
            }

        });

        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                sendLog("onDownloader start url --> " + url);
                try {
                    // Hands the download URL to whatever app handles ACTION_VIEW; NEW_TASK starts
                    // it in its own task, and a missing handler is caught and only logged.
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        WebSettings webSetting = mWebView.getSettings();

        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDomStorageEnabled(true);
        // One directory under the app's files dir, shared by database, app cache and geolocation
        // storage.
        String appCachePath = getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        sendLog("cacheDirPath --> " + appCachePath);
        mWebView.getSettings().setDatabasePath(appCachePath);
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAppCacheEnabled(true);
        // Long.MAX_VALUE places no size cap on the app cache.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setGeolocationEnabled(true);
        webSetting.setGeolocationDatabasePath(appCachePath);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // The cookie sync manager must be created before getInstance is called.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Guarded because this mixed-content setting was introduced in API 21.
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        String userAgent = webSetting.getUserAgentString();
        // Appends /MK/SDK/Android to the kernel's default user agent for every request made by
        // this view.
        webSetting.setUserAgentString(userAgent+"/MK/SDK/Android");
        // Exposes an SDKInterface to page JavaScript under the name MKH5; that is the path by
        // which the page calls into the native SDK.
        mWebView.addJavascriptInterface(new SDKInterface(mActivity), "MKH5");
    }

    /**
     * Starts both SDKs: the XdSDK outcome is only logged, while the CXGame outcome goes to
     * htInitListener; the logout listener is set right after init is requested.
     */
    private void initSDK(){
        XdSDK.init(this, new XdInitListener() {
            @Override
            public void onSucceed() {
                sendLog("XdSDK init succeed!");
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                sendLog("XdSDK init failed!");
            }
        });
        CXGame.getInstance().init(mActivity,APP_KEY,htInitListener);
        CXGame.getInstance().setLogoutListener(htLogoutListener);
    }

    @Override
    protected void onStart(){
        super.onStart();
        sendLog("call onStart().");
        CXGame.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sendLog("call onReStart().");
        CXGame.getInstance().setRuntimeActivity(this);
        CXGame.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendLog("call onResume.");

        // Lifecycle calls can arrive before init has created the web view, hence the null check.
        if (mWebView != null) {
            mWebView.onResume();
        }
        CXGame.getInstance().setRuntimeActivity(this);
        CXGame.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sendLog("call onPause().");
        if (mWebView != null) {
            mWebView.onPause();
        }
        CXGame.getInstance().setRuntimeActivity(this);
        CXGame.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sendLog("call onStop().");
        CXGame.getInstance().setRuntimeActivity(this);
        CXGame.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendLog("call onDestroy().");
        if (mWebView != null) {
            mWebView.destroy();
        }
        CXGame.getInstance().onDestroy();
    }

    /**
     * Activity返回通知方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        sendLog("call onActivityResult().");
        // CXGame sees every activity result first, whatever its request code.
        CXGame.getInstance().onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FILE_CHOOSE_REQUEST_CODE: {
                    Uri result = null;
                    // If both callbacks are pending, both receive the same picked Uri.
                    if (uploadFile != null) {
                        if (intent != null && resultCode == RESULT_OK) {
                            result = intent.getData();
                        }
                        uploadFile.onReceiveValue(result);
                        uploadFile = null;
                    }
                    if (uploadFiles != null) {
                        if (intent != null && resultCode == RESULT_OK) {
                            result = intent.getData();
                        }
                        // Wraps the single Uri in an array; no selection stays null.
                        uploadFiles.onReceiveValue(result == null ? null : new Uri[]{result});
                        uploadFiles = null;
                    }
                }
            }

        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sendLog("call onNewIntent().");
        CXGame.getInstance().onNewIntent(intent);
    }

    /**
     * 拦截Android KeyEvent
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 返回键直接走退出游戏流程
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The back key never reaches default handling: it always starts the SDK exit flow, and
            // returning true consumes the event.
            CXGame.getInstance().exitGame(mActivity,htExitListener);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 文件选择
     */
    private void openFileChooseProcess() {
        // Asks for any openable content type, wrapped in a system chooser with the given title;
        // the result returns under FILE_CHOOSE_REQUEST_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "文件"), FILE_CHOOSE_REQUEST_CODE);
    }
}
