/*
 * Shows one of two web pages full-screen in a WebView and picks which one from the "type" intent
 * extra. Both addresses come from a properties file in the app's assets. onCreate inflates the
 * layout through ResUtil, enables JavaScript, loads the chosen URL with a millisecond timestamp
 * query appended, and then installs a WebViewClient whose SSL-error hook cancels the load.
 * loadProperties is a static helper that onCreate calls once each time the activity is created.
 */
package com.sdk.xd_privacy.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sdk.xd_privacy.utils.ResUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class WebViewActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, because Android throws an
        // AndroidRuntimeException if it is called after the content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtil.getLayoutID("xdprivacy_webview",this));
        webView = findViewById(ResUtil.getID("xdprivacy_webView",this));
        Intent intent = getIntent();
        // A missing extra defaults to 1, which selects protocolUrl; any other value selects
        // privateUrl.
        int bundleType = intent.getIntExtra("type", 1);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        Properties properties = loadProperties(this,"xdprivacy.properties");
        String protocolUrl = properties.getProperty("protocolUrl");
        String privateUrl = properties.getProperty("privateUrl");

        // The current time in milliseconds makes each load URL distinct from the previous one.
        String timeStamp = "?timeStamp=" + System.currentTimeMillis();
        if (bundleType == 1) {
            webView.loadUrl(protocolUrl + timeStamp);
        } else {
            webView.loadUrl(privateUrl + timeStamp);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops the load for any certificate error instead of proceeding.
                handler.cancel();
            }
        });
    }
    /**
     * Opens the asset, loads it as key=value pairs and closes the stream. On an IOException it
     * prints the trace and returns null rather than an empty Properties, so callers get null when
     * the file cannot be read.
     */
    public static Properties loadProperties(Context context, String filePath) {
        Properties properties = new Properties();
        try {
            InputStream inputStream = context.getAssets().open(filePath);
            properties.load(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            properties = null;
        }
        return properties;
    }
}
