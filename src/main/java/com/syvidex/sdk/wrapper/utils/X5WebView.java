package com.syvidex.sdk.wrapper.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The game's WebView: X5's, which falls back to the system WebView when the X5 core is missing.
 */
public class X5WebView extends WebView {

    /**
     * Only the inflation constructor exists, so the view comes from a layout and not from code
     * with just a Context.
     */
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
