/*
 * State type with a singleton Idle state that is shared through INSTANCE.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public abstract class SyncState {

    public static final class Idle extends SyncState {
        @NotNull
        public static final Idle INSTANCE = new Idle();
    }
}
