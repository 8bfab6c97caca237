package com.syvidex.msdk.api.sdk;

import android.content.Context;

import com.syvidex.msdk.api.InitBean;
import com.syvidex.msdk.api.YXMResultListener;

/**
 * The platform used when the configured class can't be built; this build's channel adapter is MSDK.
 */
public class CXPlatform extends MSDK {

	/**
	 * Adds nothing. Building it builds MSDK with the same three arguments.
	 */
	public CXPlatform(Context context, InitBean initBean, YXMResultListener initListener) {
		super(context, initBean, initListener);
	}
}
