/*
 * Single-method callback with no arguments, so a lambda can implement it.
 */
package com.xd.framework.module.exit;

public interface XdExitListener {
    void onExit();
}
