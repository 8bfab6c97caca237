/*
 * Login callbacks: a signed-in user on success, an ErrorMsg on failure, and logout.
 */
package com.xd.framework.module.login;

import com.xd.result.ErrorMsg;

public interface XdLoginListener {
    void loginSucceed(XdLoginResult loginParams);

    void loginFail(ErrorMsg errorMsg);

    void onLogout();
}
