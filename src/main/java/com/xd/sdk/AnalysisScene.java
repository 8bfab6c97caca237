/*
 * Analytics scenes, each tied to the fixed lowercase key string that getKey returns.
 */
package com.xd.sdk;

public enum AnalysisScene {
    SDK_REGIST("sdk_regist"),
    SDK_LOGIN("sdk_login"),
    RECHARGE("recharge");

    private final String key;

    AnalysisScene(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
