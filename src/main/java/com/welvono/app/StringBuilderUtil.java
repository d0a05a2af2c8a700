/*
 * Starts a StringBuilder with the given text; a null text throws NullPointerException.
 */
package com.welvono.app;

public final class StringBuilderUtil {
    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
