package com.xd.framework.module.h5;

/**
 * The message names sent to the page's xdSdkJsGetMessage.
 */
public enum XdH5CallbackType {
    /**
     * These names go to the page verbatim as m, as in "m":"INITSUCCEECD"; renaming one changes the
     * message.
     */
    INITSUCCEECD,
    LOGINSUCCEECD,
    LOGINFAIL,
    PAYEND,
    EXIT;

    /**
     * Returns the constant's name as written, odd spellings included.
     */
    public String getName() {
        return name();
    }
}
