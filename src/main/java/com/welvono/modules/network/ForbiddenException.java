/*
 * IOException for a forbidden request, which isForbiddenException treats the same as an HTTP 403.
 */
package com.welvono.modules.network;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class ForbiddenException extends IOException {
    @NotNull
    public static final String FORBIDDEN_MESSAGE = "ModerationRestriction";
    @NotNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Every instance carries the fixed FORBIDDEN_MESSAGE; no constructor takes a message or a
     * cause.
     */
    public ForbiddenException() {
        super(FORBIDDEN_MESSAGE);
    }
}
