/*
 * Sizes the activity's layout to the part of the window that the keyboard leaves visible.
 * assistActivity attaches one instance to the first child of the content frame. A global layout
 * listener then measures the visible frame on every layout pass and sets that child's height
 * whenever it differs from the last height seen.
 */
package com.sdk.xd_privacy;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps an activity's content above the soft keyboard: whenever the visible frame's height
 * changes, the content view's child takes that height.
 */
public class XdPrivacyAndroidBug5497Workaround {
    private final View childOfContent;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new XdPrivacyAndroidBug5497Workaround(activity);
    }

    private XdPrivacyAndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        // The observer holds this listener, and the listener holds this instance, so the caller
        // needs no reference to keep it alive.
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // The previous height starts at 0, so the first pass always sets the height. The
        // comparison also stops the requestLayout below from looping. For example, a 2000-pixel
        // frame that shrinks to 1200 gives the child a height of 1200.
        if (usableHeightNow != usableHeightPrevious) {
            ViewGroup.LayoutParams lp = childOfContent.getLayoutParams();
            lp.height = usableHeightNow;
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
