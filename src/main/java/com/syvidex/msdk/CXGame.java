/*
 * Creates the platform SDK object: a lazily created singleton builds a class name from InitBean's
 * static class name, instantiates it by reflection with a (Context, InitBean, YXMResultListener)
 * constructor, and falls back to CXPlatform on failure.
 */
package com.syvidex.msdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Constructor;

import com.syvidex.msdk.api.InitBean;
import com.syvidex.msdk.api.YXMResultListener;
import com.syvidex.msdk.api.YXMSdkInterface;
import com.syvidex.msdk.api.sdk.CXPlatform;
import com.syvidex.msdk.api.sdk.MLife;
import com.syvidex.sdk.wrapper.runtime.RuntimeActivity;

public class CXGame extends BaseYXMCore {

	private RuntimeActivity runtimeActivity;

	public RuntimeActivity getRuntimeActivity() {
		return runtimeActivity;
	}

	public void setRuntimeActivity(RuntimeActivity runtimeActivity) {
		this.runtimeActivity = runtimeActivity;
	}

	public static String PLATFORM_CLASS_NAME_BASE = "com.syvidex.msdk.api.sdk";

	public String CLASS_NAME_DEFAULT = "CXPlatform";

	private CXGame() {
	}

	/**
	 * The second null check inside the lock stops two threads that both passed the first check
	 * from each creating an instance.
	 */
	public static CXGame getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new CXGame();
				}
			}
		}
		return instance;
	}

	@Override
	public YXMSdkInterface getPlatform(Context context, InitBean bean,
			YXMResultListener listener) {
		YXMSdkInterface sdkc = null;
		// Kept when bean is null or the class name is empty.
		String cname = PLATFORM_CLASS_NAME_BASE + "." + CLASS_NAME_DEFAULT;
		if (bean != null && !TextUtils.isEmpty(InitBean.getClassName())) {
			// a class name containing a dot is taken as fully qualified
			if (InitBean.getClassName().contains(".")) {
				cname = InitBean.getClassName();
			} else {
				// A bare name such as "Foo" becomes "com.syvidex.msdk.api.sdk.Foo".
				cname = PLATFORM_CLASS_NAME_BASE + "." + InitBean.getClassName();
			}
		}
		Log.e("SDK_M", "getPlatform(),cname:" + cname);
		// A missing class, missing constructor, throwing constructor or failed cast is caught here
		// and leaves sdkc null.
		try {
			Class s = Class.forName(cname);
			Constructor c = s.getConstructor(new Class[] { Context.class,
					InitBean.class, YXMResultListener.class });
			sdkc = (YXMSdkInterface) c.newInstance(context, bean, listener);
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		if (sdkc == null) {
			Log.e("SDK_M", "platform is NULL,use DEFAULT");
			sdkc = new CXPlatform(context, bean, listener);
		} else {
			Log.e("SDK_M", "platform reflect SUCCESS:" + sdkc.toString());
		}
		return sdkc;
	}

	@Override
	public void setGameLifeCycleLike() {
		gameLifeCycleLike = new MLife();
	}

}
