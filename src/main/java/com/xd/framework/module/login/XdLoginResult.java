package com.xd.framework.module.login;

/**
 * The signed-in user, as the xd server answers a login.
 */
public class XdLoginResult {
    /**
     * In the page's LOGINSUCCEECD message these appear under the keys uid and token.
     */
    private String uid;
    private String token;
}
