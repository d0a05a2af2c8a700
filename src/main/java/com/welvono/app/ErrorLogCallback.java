/*
 * Event callback that logs the exception passed as its first argument at FINE level on the
 * LoggingHost logger, then re-emits it as an "error" event on the same host.
 */
package com.welvono.app;

import java.util.logging.Level;

public final class ErrorLogCallback implements EventBus.Callback {
    public final LoggingHost host;

    public ErrorLogCallback(final LoggingHost host) {
        this.host = host;
    }

    @Override
    public final void call(final Object... array) {
        final EventBus emitter = this.host;
        // An empty argument array or a first element that is not an Exception throws here, before
        // anything is logged or emitted.
        final Exception ex = (Exception) array[0];
        LoggingHost.logger.log(Level.FINE, "error", ex);
        emitter.emit("error", new Object[] { ex });
    }
}
