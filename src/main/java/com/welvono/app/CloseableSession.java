package com.welvono.app;

import okio.BufferedSink;
import okhttp3.internal.connection.Exchange;

public final class CloseableSession extends Http2Session.Connection {
    public final Exchange connection;

    @Override
    public final void close() {
        // Closing reports the exchange body as complete, passing no exception.
        this.connection.bodyComplete(true, true, null);
    }

    public CloseableSession(BufferedSource2 source, BufferedSink sink, Exchange connection) {
        super(true, source, sink);
        this.connection = connection;
    }
}
