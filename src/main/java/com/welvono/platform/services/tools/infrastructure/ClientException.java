/*
 * Unchecked exception for client errors that carries a status code and an optional Response
 * alongside the message. The masked constructor fills in defaults (null message, status -1, null
 * response) before reaching the three-argument constructor, which stores the values.
 */
package com.welvono.platform.services.tools.infrastructure;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * The exception which is thrown if a client error occurs.
 */
public class ClientException extends RuntimeException {
    @NotNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private static final long serialVersionUID = 123;
    private final Response response;
    private final int statusCode;

    public ClientException() {
        // Mask 7 sets bits 1, 2 and 4, so the 0 passed here is ignored: the result has a null
        // message, status -1 and a null response.
        this(null, 0, null, 7, null);
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public ClientException(String message, int statusCode, Response response, int defaultsMask, DefaultConstructorMarker marker) {
        // The marker argument is never read; only the mask decides which defaults apply.
        this((defaultsMask & 1) != 0 ? null : message, (defaultsMask & 2) != 0 ? -1 : statusCode, (defaultsMask & 4) != 0 ? null : response);
    }

    public final Response getResponse() {
        return this.response;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    public ClientException(String message, int statusCode, Response response) {
        super(message);
        this.statusCode = statusCode;
        this.response = response;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
