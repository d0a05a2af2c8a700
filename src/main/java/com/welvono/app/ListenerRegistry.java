/*
 * Keeps listeners in an insertion-ordered set, so duplicates are dropped and iteration follows
 * registration order.
 */
package com.welvono.app;

import java.util.LinkedHashSet;

import org.jetbrains.annotations.NotNull;

public final class ListenerRegistry {

    @NotNull
    public final LinkedHashSet listeners;

    public ListenerRegistry() {
        this.listeners = new LinkedHashSet();
    }
}
