/*
 * Sends a URL-encoded form by POST on a new thread per call, and reports the result to an
 * AjaxCallBack through a main-looper Handler, so both callbacks run on the main thread. The body
 * is read whole as UTF-8 text only for a 2xx status. Any other status, or an I/O error, goes to
 * onFailure instead.
 */
package com.syvidex.afinal;

import android.os.Handler;
import android.os.Looper;

import com.syvidex.afinal.http.AjaxCallBack;
import com.syvidex.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Form POSTs on a background thread; the callback runs on the main thread.
 */
public class FinalHttp {
    private static final int TIMEOUT_MS = 15000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void post(final String url, final AjaxParams params, final AjaxCallBack<String> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays -1 until the server answers, so a connect or write failure reports errorNo
                // -1. An error that comes after the status has arrived reports that status.
                int status = -1;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(params.getParamString().getBytes(StandardCharsets.UTF_8));
                    }
                    status = conn.getResponseCode();
                    // Any status from 200 to 299 counts as success: 404 / 100 gives 4 and fails,
                    // while 204 / 100 gives 2 and passes.
                    if (status / 100 != 2) {
                        deliverFailure(null, status, conn.getResponseMessage());
                        return;
                    }
                    final String body;
                    try (InputStream in = conn.getInputStream()) {
                        body = read(in);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(body);
                        }
                    });
                } catch (IOException e) {
                    deliverFailure(e, status, e.toString());
                }
            }

            private void deliverFailure(final Throwable t, final int errorNo, final String msg) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(t, errorNo, msg);
                    }
                });
            }
        }).start();
    }

    /**
     * Collects every byte before decoding, so a multi-byte UTF-8 character split across two
     * 4096-byte reads still decodes whole.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) != -1; ) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }
}
