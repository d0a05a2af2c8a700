/*
 * Runtime exception that wraps a cause under a fixed message marking it as thrown by non-Glide
 * code.
 */
package com.welvono.app;

public final class NonGlideException extends RuntimeException {
    public NonGlideException(Throwable cause) {
        super("Unexpected exception thrown by non-Glide code", cause);
    }
}
