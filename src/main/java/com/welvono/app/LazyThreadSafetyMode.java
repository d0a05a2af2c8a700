/*
 * Enum with three constants and no behavior of its own.
 */
package com.welvono.app;

public enum LazyThreadSafetyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;
}
