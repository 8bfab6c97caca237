/*
 * Payment outcome callbacks: onSucceed on success, or onFail with the ErrorMsg saying why.
 */
package com.xd.framework.module.pay;

import com.xd.result.ErrorMsg;

public interface XdPayListener {
    void onSucceed();

    void onFail(ErrorMsg errorMsg);
}
