/*
 * Checks that WebViewActivity loads the protocol page when the intent has no type and the private
 * page when it carries type 2. Either URL must end in a numeric timeStamp query. shown builds and
 * sets up a new activity for each intent and reads the last URL its xdprivacy_webView loaded.
 */
package com.sdk.xd_privacy.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.mxw3ol.aligames.R;
import com.syvidex.sdk.wrapper.runtime.NewProcessRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(NewProcessRunner.class)
public class WebViewActivityTest {
    private static String shown(Intent intent) {
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        return shadowOf((WebView) a.findViewById(R.id.xdprivacy_webView)).getLastLoadedUrl();
    }

    @Test
    public void typeChoosesProtocolOrPrivacyPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        assertTrue(shown(intent).matches("http://127\\.0\\.0\\.1:18765/privacy/protocol\\.html\\?timeStamp=\\d+"));
        // The same intent is reused: putExtra changes it and returns it, so the second activity
        // sees type 2.
        assertTrue(shown(intent.putExtra("type", 2)).matches("http://127\\.0\\.0\\.1:18765/privacy/private\\.html\\?timeStamp=\\d+"));
    }
}
