package com.xd.sdk;

/** Named by ISDK, which nothing in this build implements. */
public interface SDKInitListener {
}
