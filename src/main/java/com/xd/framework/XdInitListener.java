/*
 * XdManager.init calls exactly one of these, on the caller's thread, before it returns.
 */
package com.xd.framework;

import com.xd.result.ErrorMsg;

public interface XdInitListener {
    void onSucceed();

    void onFail(ErrorMsg errorMsg);
}
