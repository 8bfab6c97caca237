package com.xd.result;

/**
 * Why a call failed: the server's code, or the HTTP status (-1 without an answer), and a message.
 */
public class ErrorMsg {
    /**
     * -1 also marks an init whose xd settings could not be read.
     */
    private final int code;
    private final String msg;

    public ErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
