package com.xd.sdk.pay;

/**
 * A payment in an analytics report: the order id and the money in cents.
 */
public class SDKPayParams {
    private String orderId;
    /**
     * This is in cents, so a price of 6.5 is reported as 650.
     */
    private int money;

    public SDKPayParams setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public SDKPayParams setMoney(int money) {
        this.money = money;
        return this;
    }
}
