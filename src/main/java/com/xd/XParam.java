package com.xd;

/**
 * A named value sent with a login.
 */
public class XParam {
    /**
     * XdManager.login sends this as a form field. A null value goes out empty.
     */
    private final String name;
    private final String value;

    public XParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
