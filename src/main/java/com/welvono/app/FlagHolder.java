/*
 * Mutable holder for a single boolean, false by default, that several pieces of code can share and
 * update.
 */
package com.welvono.app;

public final class FlagHolder {
    public boolean enabled;
}
