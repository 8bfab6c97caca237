package com.xd.sdk;

import com.xd.sdk.pay.SDKPayParams;

import java.util.HashMap;
import java.util.Map;

/**
 * An analytics report: its scene key, xd extras and, for a recharge, the payment.
 */
public class AnalysisData {
    private String key;
    private Map<String, String> xdExtras = new HashMap<>();
    private SDKPayParams payParams;

    public AnalysisData(String key) {
        this.key = key;
    }

    public void addXdExtra(String name, String value) {
        // Extras sit in a HashMap, so a repeated name replaces the earlier value.
        xdExtras.put(name, value);
    }

    /**
     * This stays null unless set, which happens for a recharge.
     */
    public void updateSDKPayParams(SDKPayParams payParams) {
        this.payParams = payParams;
    }
}
