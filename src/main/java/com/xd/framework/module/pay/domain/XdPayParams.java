package com.xd.framework.module.pay.domain;

/**
 * An order that the page pays, reported to the xd pay server.
 */
public class XdPayParams {
    private String orderId;
    private String productName;
    private int money;
}
