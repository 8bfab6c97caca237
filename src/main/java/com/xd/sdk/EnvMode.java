/*
 * Environment modes; RELEASE is the only constant defined here.
 */
package com.xd.sdk;

public enum EnvMode {
    RELEASE
}
