/*
 * Session state that holds no session, only whether it is active.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public final class EmptyState implements SessionState {
    public final boolean active;

    public EmptyState(boolean z) {
        this.active = z;
    }

    @Override
    public Session getSession() {
        // Always null, since an empty state has no session.
        return null;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    @NotNull
    public String toString() {
        // Prints as Empty{Active} or Empty{New}, depending on the active flag.
        return StringBuilders.appendAndGet(ChipzUtils3.newBuilderWith("Empty{"), this.active ? "Active" : "New", '}');
    }
}
