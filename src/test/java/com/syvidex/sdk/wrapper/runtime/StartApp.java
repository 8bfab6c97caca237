package com.syvidex.sdk.wrapper.runtime;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The start command (see README): launches the app on the stand-ins and prints what it shows. */
@RunWith(NewProcessRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Fails only if launch times out; otherwise it just prints the URL and the bridge state.
        RuntimeActivity a = Host.launch().get();
        System.out.println("WebView loaded: " + Host.url(a));
        System.out.println("MKH5 bridge registered: " + (Host.bridge(a) != null));
    }
}
