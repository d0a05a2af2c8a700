/*
 * Three token kinds: plain text, a mention, or none.
 */
package com.welvono.app;

public enum TokenType {
    TEXT,
    MENTION,
    NONE;
}
