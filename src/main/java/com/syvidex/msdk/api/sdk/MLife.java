package com.syvidex.msdk.api.sdk;

import android.app.Activity;
import android.content.Intent;

import com.syvidex.msdk.CXGame;

/**
 * Forwards the host activity's lifecycle to Channel's hook of the same name, with the activity that
 * the host last set on CXGame.
 */
public class MLife {

	/**
	 * Read on every call, so each hook gets whatever CXGame holds at that moment.
	 */
	private Activity activity() {
		return CXGame.getInstance().getRuntimeActivity();
	}

	public void onCreate() {
		// Channel has no creation hook: its init takes the activity.
	}

	public void onStart() {
		Channel.getInstance().onStart(activity());
	}

	public void onRestart() {
		Channel.getInstance().onRestart(activity());
	}

	public void onResume() {
		Channel.getInstance().onResume(activity());
	}

	public void onPause() {
		Channel.getInstance().onPause(activity());
	}

	public void onStop() {
		Channel.getInstance().onStop(activity());
	}

	public void onDestroy() {
		// The hook's name is Channel's spelling, onDestory.
		Channel.getInstance().onDestory(activity());
	}

	public void onNewIntent(Intent intent) {
		// The only hook that takes no activity.
		Channel.getInstance().onNewIntent(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Channel.getInstance().onActivityResult(activity(), requestCode, resultCode, data);
	}
}
