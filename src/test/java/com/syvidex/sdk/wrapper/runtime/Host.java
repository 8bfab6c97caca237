/*
 * Helper shared by the runtime tests. launch starts GameServer, builds and sets up
 * RuntimeActivity, then waits until the activity's content frame holds a WebView that has loaded a
 * URL. webView, url and bridge read that WebView, its last loaded URL and its MKH5 JavaScript
 * interface. waitFor advances the main looper until a condition holds.
 */
package com.syvidex.sdk.wrapper.runtime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.mxw3ol.aligames.R;
import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

/** Starts RuntimeActivity as the host does, on the game-server stand-in, and reads its WebView. */
public final class Host {
    /**
     * Replaced by each launch; tests read the requests it recorded through this field.
     */
    public static GameServer server;

    public static ActivityController<RuntimeActivity> launch() throws Exception {
        server = GameServer.start();
        ActivityController<RuntimeActivity> c = Robolectric.buildActivity(RuntimeActivity.class).setup();
        // Polls because the WebView may be added or loaded only after setup returns; the webView
        // check comes first because url reads through it.
        waitFor(() -> webView(c.get()) != null && url(c.get()) != null);
        return c;
    }

    public static WebView webView(RuntimeActivity a) {
        FrameLayout content = a.findViewById(R.id.rs_runtime_content_fl);
        // Gives null, not an exception, while the frame is empty, so launch's wait can keep
        // polling.
        if (content == null || content.getChildCount() == 0) return null;
        // The first child is cast to the X5 WebView, and its getView result to
        // android.webkit.WebView, which the Robolectric shadow can read.
        return (WebView) ((com.tencent.smtt.sdk.WebView) content.getChildAt(0)).getView();
    }

    public static String url(RuntimeActivity a) {
        return shadowOf(webView(a)).getLastLoadedUrl();
    }

    public static SDKInterface bridge(RuntimeActivity a) {
        return (SDKInterface) shadowOf(webView(a)).getJavascriptInterface("MKH5");
    }

    /** Runs the main looper on (its clock included) until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 100 ms of looper time plus 20 ms of real sleep: 50 s on the looper's
        // clock and about 10 s of sleep in total.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a timeout fails the test with this message and does
        // not return quietly.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    private Host() {
    }
}
