package com.xd.framework.module.h5;

/**
 * The ids from the xd settings that the page gets when init succeeds.
 */
public class XdH5InitResultedDTO {
    /**
     * These field names become the keys of the init message's data, e.g. appId "10086".
     */
    private String appId;
    private String channelId;
    private String sdkId;
}
