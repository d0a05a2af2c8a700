package com.welvono.app.stdlib;

// A copy of kotlin.Unit: it compiles here, beside com.welvono.app, where it would hide kotlin.Unit from every Kotlin file of that package.

import org.jetbrains.annotations.NotNull;

/**
 * Shared no-value marker. Code passes and returns INSTANCE instead of creating new objects.
 */
public final class Unit {

    @NotNull
    public static final Unit INSTANCE;

    static {
        Unit instance = new Unit();
        INSTANCE = instance;
    }

    @Override
    @NotNull
    public final String toString() {
        return "kotlin.Unit";
    }
}
