/*
 * Robolectric tests of RuntimeActivity, started through Host under NewProcessRunner. They call the
 * MKH5 bridge, UCGameSdk or the WebView's clients. They then check the javascript: URLs the page
 * got, the requests GameServer recorded and the log. Private Channel fields are read and set by
 * reflection, so a test can clear a field and watch the code set it again. UCGameSdk answers on
 * the main looper and server calls finish later, so most checks poll with waitFor.
 */
package com.syvidex.sdk.wrapper.runtime;

import static com.syvidex.sdk.wrapper.runtime.Host.bridge;
import static com.syvidex.sdk.wrapper.runtime.Host.url;
import static com.syvidex.sdk.wrapper.runtime.Host.waitFor;
import static com.syvidex.sdk.wrapper.runtime.Host.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.mxw3ol.aligames.R;
import com.syvidex.msdk.BaseYXMCore;
import com.syvidex.msdk.CXGame;
import com.syvidex.msdk.api.DSOrderBean;
import com.syvidex.msdk.api.InitBean;
import com.syvidex.msdk.api.YXMResultListener;
import com.syvidex.msdk.api.YXMSdkInterface;
import com.syvidex.msdk.api.sdk.CXPlatform;
import com.syvidex.msdk.api.sdk.Channel;
import com.syvidex.msdk.api.sdk.MSDK;
import com.syvidex.sdk.utils.Util;
import com.syvidex.sdk.wrapper.utils.SDKHelper;
import com.xd.framework.XdManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.uc.gamesdk.UCGameSdk;

@RunWith(NewProcessRunner.class)
public class RuntimeActivityTest {
    /**
     * The game URL; tests compare it with the WebView's last URL to show that nothing else was
     * loaded.
     */
    private static final String H5 = "http://127.0.0.1:18765/h5/index.html";
    /**
     * Payment JSON for webPay; price 6.5 later shows up as money 650 in the recharge report, and
     * cpId as its orderId.
     */
    private static final String PAY = "{\"cpId\":\"cp-7\",\"price\":6.5,\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":3,\"serverId\":\"s1\"}";

    /**
     * Ignores both outcomes; used where the test does not check the result.
     */
    private static final YXMResultListener NONE = new YXMResultListener() {
        public void onSuccess(Bundle bundle) {
        }

        public void onFailture(int code, String msg) {
        }
    };

    /**
     * Searches the message of every captured log entry, of any tag, for the text.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    /** The last request that the game-server stand-in got at the path, decoded. */
    private static String last(String path) {
        // Needs at least one request at the path, or get(size - 1) throws; decoding lets queries
        // be matched as plain text.
        List<String> got = Host.server.received(path);
        return Uri.decode(got.get(got.size() - 1));
    }

    private static Field channel(String name) throws Exception {
        Field f = Channel.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Wraps reflection failures in AssertionError so it can be called inside waitFor lambdas,
     * which cannot throw checked exceptions.
     */
    private static Object channelField(String name) {
        try {
            return channel(name).get(Channel.getInstance());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void setChannelField(String name, Object value) throws Exception {
        channel(name).set(Channel.getInstance(), value);
    }

    @Test
    public void launchLoadsTheGameWithItsBridge() throws Exception {
        RuntimeActivity a = Host.launch().get();
        assertEquals(H5, url(a));
        assertTrue(bridge(a) != null);
        assertEquals(View.GONE, a.findViewById(R.id.rs_runtime_network_rl).getVisibility());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                a.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // After launch the xd settings are loaded, with app id 10086.
        assertEquals("10086", XdManager.get().getXdData().getAppId());
        assertTrue(logged("platform reflect SUCCESS:" + MSDK.class.getName()));
        assertEquals(H5, bridge(a).getGameUrl());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView(a).getSettings().getMixedContentMode());

        // An SDK init that throws (no activity) is a failure, and only that.
        List<String> heard = new ArrayList<>();
        Channel.getInstance().init(null, new YXMResultListener() {
            public void onSuccess(Bundle bundle) {
                heard.add("success");
            }

            public void onFailture(int code, String msg) {
                heard.add("failure");
            }
        });
        // The outcome may be posted to the main looper, so it is drained before reading what the
        // listener heard.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failure]", heard.toString());
    }

    @Test
    public void refreshHidesThePanelAndLoadsTheGameAgain() throws Exception {
        RuntimeActivity a = Host.launch().get();
        View panel = a.findViewById(R.id.rs_runtime_network_rl);
        // Shows the panel and loads another page by hand, so that both effects of the click,
        // hiding and reloading H5, can be seen.
        panel.setVisibility(View.VISIBLE);
        webView(a).loadUrl("about:blank");
        a.findViewById(R.id.rs_runtime_refresh_btn).performClick();
        waitFor(() -> H5.equals(url(a)));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void loginVerifiesTheSessionThenCallsThePageAndReports() throws Exception {
        RuntimeActivity a = Host.launch().get();
        // Counted before login, so the sdk_login report can be told apart from uploads sent
        // earlier.
        int uploads = Host.server.received("/uploadData").size();
        bridge(a).webLogin();
        waitFor(() -> url(a).startsWith("javascript:clientLoginCallback("));
        // The page gets a 32-hex-digit token, then pid 68 and refid 9you, the same ids sent to
        // /verify with gid 1001.
        assertTrue(url(a), url(a).matches("javascript:clientLoginCallback\\(\"[0-9a-f]{32}\",\"68\",\"9you\"\\)"));
        String uid = Util.getUserid(a);
        assertTrue(uid.startsWith("u"));
        assertTrue(last("/verify").contains("gid=1001&pid=68&refid=9you"));
        waitFor(() -> Host.server.received("/uploadData").size() > uploads);
        assertTrue(last("/uploadData").contains("sdk_login") && last("/uploadData").contains(uid));

        // The server refuses an empty session id: the listener gets its code and msg.
        UCGameSdk.defaultSdk().post(4, "");
        waitFor(() -> logged("loginSDK --> fail\ncode -->101\nmsg --> empty session id"));
    }

    @Test
    public void switchAndLogoutOnlyRecordTheListener() throws Exception {
        RuntimeActivity a = Host.launch().get();
        // Marks the next login as an account switch, so the bridge only hands the activity's
        // switch listener to Channel.
        a.isSwitchAccount = true;
        bridge(a).webLogin();
        waitFor(() -> a.htSwitchAccountListener == channelField("pSwitchCallback"));
        assertEquals(true, channelField("isSwitchAccount"));
        // Cleared so the wait below shows that webLoginout sets the listener again and does not
        // pass on the old value.
        setChannelField("pSwitchCallback", null);
        bridge(a).webLoginout();
        waitFor(() -> a.htSwitchAccountListener == channelField("pSwitchCallback"));
        // Neither call reached the page: it still shows the game URL.
        assertEquals(H5, url(a));
    }

    @Test
    public void paidPaymentCallsThePageAndReportsTheRecharge() throws Exception {
        RuntimeActivity a = Host.launch().get();
        int uploads = Host.server.received("/uploadData").size();
        // The flag is on the UCGameSdk singleton, so it is reset in finally and later calls in
        // this sandbox stay unpaid.
        UCGameSdk.defaultSdk().setPaid(true);
        try {
            bridge(a).webPay(PAY);
            waitFor(() -> "javascript:clientPayCallback(\"success\",\"pay success.\")".equals(url(a)));
        } finally {
            UCGameSdk.defaultSdk().setPaid(false);
        }
        assertTrue(last("/order").contains("cpOrderId=cp-7&price=6.5&roleId=r1"));
        waitFor(() -> Host.server.received("/uploadData").size() > uploads);
        String upload = last("/uploadData");
        // Price 6.5 is reported as money 650, in cents, under the cpId order id.
        assertTrue(upload, upload.contains("recharge") && upload.contains("\"orderId\":\"cp-7\",\"money\":650"));
    }

    @Test
    public void unpaidOrRefusedPaymentNeverCallsThePage() throws Exception {
        RuntimeActivity a = Host.launch().get();
        bridge(a).webPay(PAY);
        // By default UCGameSdk answers pay with event 8 (unpaid), and the activity only logs the
        // cancel message.
        waitFor(() -> logged("支付取消"));
        // Without cpId the order is refused with code 201, which is also only logged.
        bridge(a).webPay(PAY.replace("\"cpId\":\"cp-7\",", ""));
        waitFor(() -> logged("paySDK --> fail\ncode -->201\nmsg --> no cp order id"));
        assertEquals(H5, url(a));
    }

    @Test
    public void roleReportsReachTheSdkWithZones() throws Exception {
        RuntimeActivity a = Host.launch().get();
        String role = "{\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"3\",\"serverId\":\"s1\",\"serverName\":\"Dawn\"}";
        bridge(a).webCreateInfo(role);
        bridge(a).webEnterInfo(role);
        bridge(a).webUpInfo(role);
        // Each of the three reports must submit role data with serverId s1 as zoneId and
        // serverName Dawn as zoneName.
        waitFor(() -> ShadowLog.getLogsForTag("UCGameSdk").stream()
                .filter(l -> l.msg.startsWith("submitRoleData") && l.msg.contains("zoneId=s1")
                        && l.msg.contains("zoneName=Dawn")).count() == 3);
    }

    @Test
    public void exitByBridgeOrBackKeyLeavesTheGame() throws Exception {
        RuntimeActivity a = Host.launch().get();
        // Runs the same checks twice: round 0 exits through the bridge, round 1 through the back
        // key.
        for (int way = 0; way < 2; way++) {
            webView(a).loadUrl("about:blank");
            // The URL and the killed-process record are reset so each round proves its own
            // callback and kill.
            ShadowProcess.clearKilledProcesses();
            if (way == 0) {
                bridge(a).webExitGame();
            } else {
                // onKeyDown must report the back key as handled.
                assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            }
            waitFor(() -> "javascript:clientGameExitCallback()".equals(url(a)));
            assertTrue(a.isFinishing());
            // Leaving means finishing the activity, starting the home screen and killing this
            // process.
            assertTrue(shadowOf(a).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        }
    }

    @Test
    public void sdkLogoutCallsThePage() throws Exception {
        RuntimeActivity a = Host.launch().get();
        // CXGame keeps the loaded platform in BaseYXMCore's private field; calling its logout acts
        // as a logout from the SDK side.
        Field launched = BaseYXMCore.class.getDeclaredField("platform");
        launched.setAccessible(true);
        ((YXMSdkInterface) launched.get(CXGame.getInstance())).logout(a);
        waitFor(() -> "javascript:clienLoginoutCallback()".equals(url(a)));
        // Login must still work after a logout from the SDK side.
        bridge(a).webLogin();
        waitFor(() -> url(a).startsWith("javascript:clientLoginCallback("));
    }

    @Test
    public void fileChooserHandsOnThePickedFileOrNull() throws Exception {
        RuntimeActivity a = Host.launch().get();
        WebView wv = webView(a);
        Uri picked = Uri.parse("content://files/1");
        // A one-cell array lets the chooser callback lambda store the value it is given.
        Uri[][] got = new Uri[1][];
        for (int result : new int[] {Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            // Reset to a non-null empty array so the cancel round can prove the callback got null.
            got[0] = new Uri[0];
            shadowOf(wv).getWebChromeClient().onShowFileChooser(wv, v -> got[0] = v, null);
            ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(1132, chooser.requestCode);
            // The same data intent comes back both times; only the result code decides whether the
            // picked file reaches the callback.
            shadowOf(a).receiveResult(chooser.intent, result, new Intent().setData(picked));
            if (result == Activity.RESULT_OK) {
                assertEquals(picked, got[0][0]);
            } else {
                assertNull(got[0]);
            }
        }
    }

    @Test
    public void downloadOpensTheUrl() throws Exception {
        RuntimeActivity a = Host.launch().get();
        // A download is passed on as an ACTION_VIEW intent for its URL.
        shadowOf(webView(a)).getDownloadListener().onDownloadStart("http://127.0.0.1:18765/a.apk", "ua", "", "application/octet-stream", 1);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:18765/a.apk", view.getDataString());
    }

    @Test
    public void lifecycleReachesChannel() throws Exception {
        ActivityController<RuntimeActivity> c = Host.launch();
        // Cleared so the pause can be seen to set the activity again.
        setChannelField("mActivity", null);
        c.pause();
        assertSame(c.get(), channelField("mActivity"));
    }

    @Test
    public void contentFollowsTheVisibleFrame() throws Exception {
        RuntimeActivity a = Host.launch().get();
        View child = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        // The display height is set to 300 and a layout pass fired; the content child's height
        // must follow it.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(300);
        child.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(300, child.getLayoutParams().height);
    }

    @Test
    public void helpers() throws Exception {
        // Price 0.5 is formatted with two decimals as "0.50", roleLevel 3 becomes grade "3", and
        // the pay extras go under the key pext.
        DSOrderBean order = DataTransform.transformPayData(PAY.replace("6.5", "0.5"));
        JSONObject extra = new JSONObject(Channel.payOtherInfo(order).getValue());
        assertEquals("0.50", extra.getString("amount"));
        assertEquals("s1", extra.getString("serverId"));
        assertEquals("3", extra.getString("grade"));
        assertEquals("pext", Channel.payOtherInfo(order).getKey());

        RuntimeActivity a = Host.launch().get();
        assertFalse(SDKHelper.isBackground(a));
        // A process named after the package plus ":bgservice" with this pid makes the app count as
        // in the background.
        ActivityManager.RunningAppProcessInfo bg = new ActivityManager.RunningAppProcessInfo(a.getPackageName() + ":bgservice", Process.myPid(), null);
        shadowOf(a.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(bg));
        // isBackground caches its answer in a static field; clearing it makes the call read the
        // new process list.
        Field cache = SDKHelper.class.getDeclaredField("backgroundCache");
        cache.setAccessible(true);
        cache.set(null, null);
        assertTrue(SDKHelper.isBackground(a));

        // An unknown platform class name falls back to CXPlatform; finally restores MSDK for the
        // rest of the sandbox.
        InitBean.setClassName("NoSuchPlatform");
        try {
            assertTrue(CXGame.getInstance().getPlatform(a, CXGame.getInstance().getAppConfig(), NONE) instanceof CXPlatform);
        } finally {
            InitBean.setClassName("MSDK");
        }
    }
}
