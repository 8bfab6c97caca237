package com.syvidex.msdk.api.sdk;

/**
 * A named extra for a payment; the value is the JSON built by Channel.payOtherInfo.
 */
public class QOtherpayinfo {
	/**
	 * Both are fixed at construction.
	 */
	private final String key;
	private final String value;

	public QOtherpayinfo(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
