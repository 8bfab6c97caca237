/*
 * Each constant pairs an id with an API path template and a flag that chooses which base address
 * getUrl puts in front: the login URI when true, the pay URI otherwise.
 */
package com.xd.framework.common;

import com.xd.XUtils;
import com.xd.framework.XdData;
import com.xd.framework.XdManager;
import com.xd.log.XLog;

public enum XdUrlKey {
    SDK_LOOGIN(1, "/api/$appid/$channel_id/$sdkid/sdkLogin", true),
    PAY_TYPE(2, "/pay/$appid/$channel_id/getType", true),
    REPORT_ORDER(3, "/pay/$appid/$channel_id/$sdkid/reportOrder", false),
    UPLOAD_DATA(4, "/api/$appid/$channel_id/$sdkid/uploadData", true)
    ;
    private int id;
    /**
     * 地址路径
     */
    private String urlPath;
    private boolean useLoginIP;

    XdUrlKey(int id, String urlPath, boolean useLoginIP) {
        this.id = id;
        this.urlPath = urlPath;
        this.useLoginIP = useLoginIP;
    }

    public String getUrl() {
        XdData xdData = XdManager.get().getXdData();
        String domainUrl;
        // REPORT_ORDER is the only constant that passes false, so it alone is built on the pay
        // URI.
        if (useLoginIP) {
            domainUrl = xdData.getLoginUri();
        } else {
            domainUrl = xdData.getPayUri();
        }
        // The placeholders are filled from the current XdData on each call; urlPath keeps them.
        String path = urlPath.replace("$appid", xdData.getAppId())
                .replace("$channel_id",xdData.getChannelId())
                .replace("$sdkid", xdData.getSdkId());
        XLog.d("XdUrlKey", "urlPath:" + path);
        // Base and path are joined with no separator inserted. For example, with base B, appid A
        // and channel C, PAY_TYPE yields B/pay/A/C/getType.
        return XUtils.format("{0}{1}", domainUrl, path);
    }
}
