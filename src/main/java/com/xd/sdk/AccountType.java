package com.xd.sdk;

/**
 * The kinds of account a login can ask for.
 */
public enum AccountType {
    GUEST,
    /**
     * The page passes these by name as a JSON string, e.g. "PHONE".
     */
    PHONE
}
