/*
 * Filled by Gson from xdsdk.json, matching JSON keys to field names. Keys with no matching field
 * are ignored, and absent keys leave their fields null.
 */
package com.xd.framework;

/**
 * The xd settings, read from the assets file xdsdk.json; getInitData is that file's JSON.
 */
public class XdData {
    private String appId;
    private String channelId;
    private String sdkId;
    private String loginUri;
    private String payUri;
    /**
     * Transient, so Gson neither reads nor writes it; XdManager.init stores the file's raw text
     * here instead.
     */
    private transient String initData;

    public String getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getSdkId() {
        return sdkId;
    }

    public String getLoginUri() {
        return loginUri;
    }

    public String getPayUri() {
        return payUri;
    }

    public String getInitData() {
        return initData;
    }

    void setInitData(String initData) {
        this.initData = initData;
    }
}
