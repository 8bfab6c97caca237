package com.syvidex.msdk.api;

import android.os.Bundle;

/**
 * Result of an SDK call: success with its data, or failure with a code and a message.
 */
public interface YXMResultListener {
	void onSuccess(Bundle bundle);

	/**
	 * Platform.pay passes code 1 when the order server's answer is not valid JSON.
	 */
	void onFailture(int code, String msg);
}
