/*
 * Exposes one shared INSTANCE of a SuspendingSession subclass that adds no members of its own.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public final class EmptyTagsSource extends SuspendingSession {
   @NotNull
   public static final EmptyTagsSource INSTANCE = new EmptyTagsSource();
}
