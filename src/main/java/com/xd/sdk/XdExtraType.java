/*
 * Names of xd extras; UID maps to the string "uid" through getName.
 */
package com.xd.sdk;

public enum XdExtraType {
    UID("uid");

    private final String name;

    XdExtraType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
