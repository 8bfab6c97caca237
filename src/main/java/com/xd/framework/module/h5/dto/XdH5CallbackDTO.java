package com.xd.framework.module.h5.dto;

/**
 * A message to the page: its name m and its data.
 */
public class XdH5CallbackDTO {
    /**
     * The page sees these two fields under the keys m and data.
     */
    private String m;
    private Object data;

    /**
     * Both setters return this, so a message is built in one chain.
     */
    public XdH5CallbackDTO setM(String m) {
        this.m = m;
        return this;
    }

    public XdH5CallbackDTO setData(Object data) {
        this.data = data;
        return this;
    }
}
