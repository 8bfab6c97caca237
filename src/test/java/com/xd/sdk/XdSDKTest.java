/*
 * Tests XdSDK and XdH5SDK against GameServer. Each listener only adds an event name to one shared
 * list, with the ErrorMsg code on failure, so tests wait for one entry or compare the whole
 * sequence. setUp starts the server and a plain Activity before every test. The tests cover init
 * from the settings and its failure, the login forms, logout and exit, payment as the server's
 * paid flag decides, and the H5 JavaScript interface, whose answers reach the page as
 * xdSdkJsGetMessage URLs.
 */
package com.xd.sdk;

import static com.syvidex.sdk.wrapper.runtime.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.webkit.WebView;

import com.syvidex.sdk.wrapper.runtime.Host;
import com.syvidex.sdk.wrapper.runtime.NewProcessRunner;
import com.xd.XParam;
import com.xd.framework.XdInitListener;
import com.xd.framework.common.XdUrlKey;
import com.xd.framework.module.login.XdLoginListener;
import com.xd.framework.module.login.XdLoginResult;
import com.xd.framework.module.pay.XdPayListener;
import com.xd.framework.module.pay.domain.XdPayParams;
import com.xd.result.ErrorMsg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import gameserver.GameServer;

@RunWith(NewProcessRunner.class)
public class XdSDKTest {
    /**
     * Entries are in the order the listeners ran; some asserts compare the full list.
     */
    private final List<String> events = new ArrayList<>();
    private final XdInitListener init = new XdInitListener() {
        public void onSucceed() {
            events.add("init");
        }

        public void onFail(ErrorMsg errorMsg) {
            events.add("init failed " + errorMsg.getCode());
        }
    };
    private final XdLoginListener login = new XdLoginListener() {
        public void loginSucceed(XdLoginResult result) {
            events.add("login");
        }

        public void loginFail(ErrorMsg errorMsg) {
            events.add("login failed " + errorMsg.getCode());
        }

        public void onLogout() {
            events.add("logout");
        }
    };
    private final XdPayListener pay = new XdPayListener() {
        public void onSucceed() {
            events.add("paid");
        }

        public void onFail(ErrorMsg errorMsg) {
            events.add("pay failed " + errorMsg.getCode());
        }
    };
    private GameServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = GameServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Advances the main looper until the named event is in the list.
     */
    private void await(String event) throws InterruptedException {
        waitFor(() -> events.contains(event));
    }

    @Test
    public void initReadsTheSettingsOrFails() throws Exception {
        XdSDK.init(activity, init);
        // Init calls back before it returns, so no wait is needed here.
        assertEquals(Collections.singletonList("init"), events);
        // The login URL is built from the settings: app id 10086, channel 9 and sdk id uc.
        assertEquals("http://127.0.0.1:18765/xd/api/10086/9/uc/sdkLogin", XdUrlKey.SDK_LOOGIN.getUrl());
        assertEquals(XdUrlKey.SDK_LOOGIN.getUrl(), XdUrlKey.SDK_LOOGIN.getUrl());
        assertEquals("uc", XdH5SDK.getIns().getSdkChannelId());

        // This activity's assets come from the system resources, so the app's settings can't be
        // read there and init fails with code -1.
        XdSDK.init(new Activity() {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        }, init);
        assertEquals("init failed -1", events.get(1));
    }

    @Test
    public void loginFormsLogoutAndExit() throws Exception {
        XdSDK.init(activity, init);
        XdSDK.login(activity, AccountType.PHONE, login);
        // A PHONE login fails with code 1.
        await("login failed 1");
        XdSDK.logout();
        // Extra XParams reach /sdkLogin as a query string, here ?device=d1.
        XdSDK.login(activity, Collections.singletonList(new XParam("device", "d1")), login);
        await("login");
        assertTrue(server.received("/sdkLogin").stream().anyMatch(r -> r.endsWith("?device=d1")));
        XdSDK.logout();
        // As the final list shows, logout is reported only when a user is signed in: the call
        // after the failed login and this repeated call add nothing.
        XdSDK.logout();
        XdSDK.exitSDK(() -> events.add("exit"));
        XdSDK.login(activity, login);
        // Index 5 is the last entry of the expected list, so this waits for the second successful
        // login.
        waitFor(() -> events.lastIndexOf("login") == 5);
        assertEquals("[init, login failed 1, login, logout, exit, login]", events.toString());
    }

    @Test
    public void payEndsAsTheBillingAnswers() throws Exception {
        XdSDK.init(activity, init);
        // While the server is unpaid, an empty order fails with code 2.
        XdSDK.pay(activity, new XdPayParams(), pay);
        await("pay failed 2");
        // The paid flag is reset in finally so later calls in this test see an unpaid server.
        server.setPaid(true);
        try {
            XdSDK.pay(activity, new XdPayParams(), pay);
            await("paid");
        } finally {
            server.setPaid(false);
        }
    }

    @Test
    public void h5ProxyAnswersThePage() throws Exception {
        WebView page = new WebView(activity);
        // Init registers XdH5SDK on the WebView as the XdSDK JavaScript interface; the test calls
        // that interface as the page would.
        XdH5SDK.getIns().init(activity, page, init);
        XdH5SDK js = (XdH5SDK) shadowOf(page).getJavascriptInterface("XdSDK");
        js.init();
        // init answers at once with the settings' ids, wrapped as a message named m with its data.
        assertEquals("javascript:xdSdkJsGetMessage({\"m\":\"INITSUCCEECD\",\"data\":{\"appId\":\"10086\",\"channelId\":\"9\",\"sdkId\":\"uc\"}})",
                shadowOf(page).getLastLoadedUrl());
        // login takes a JSON string: "PHONE" fails with code 1, and the empty string that follows
        // succeeds with uid xd plus digits and a 32-character token.
        js.login("\"PHONE\"");
        waitFor(() -> shadowOf(page).getLastLoadedUrl().contains("\"m\":\"LOGINFAIL\",\"data\":{\"code\":1,"));
        js.login("");
        waitFor(() -> shadowOf(page).getLastLoadedUrl().matches(".*\"m\":\"LOGINSUCCEECD\",\"data\":\\{\"uid\":\"xd\\d+\",\"token\":\"\\w{32}\"}}\\)"));
        js.pay("{\"orderId\":\"x1\",\"money\":600}");
        waitFor(() -> shadowOf(page).getLastLoadedUrl().contains("\"m\":\"PAYEND\""));
        // Counted first, so the upload caused by uploadData can be told apart from earlier ones.
        int uploads = server.received("/uploadData").size();
        js.uploadData("{\"key\":\"sdk_login\"}");
        waitFor(() -> server.received("/uploadData").size() > uploads);
        js.logout();
        // logout reloads the page exactly once and sends it no message.
        assertEquals(1, shadowOf(page).getReloadInvocations());
        js.exitSDK();
        waitFor(() -> shadowOf(page).getLastLoadedUrl().contains("\"m\":\"EXIT\""));
    }
}
