/*
 * OkHttp WebSocket stream pair backed by an Exchange. Closing it tells the exchange that its body
 * is complete, passing -1 bytes and a null error.
 */
package com.welvono.app;

import okio.BufferedSink;
import okhttp3.internal.connection.Exchange;

public final class CloseableSession extends okhttp3.internal.ws.RealWebSocket.Streams {
    public final Exchange connection;

    @Override
    public final void close() {
        this.connection.bodyComplete(-1L, true, true, null);
    }

    public CloseableSession(okio.BufferedSource source, BufferedSink sink, Exchange connection) {
        super(true, source, sink);
        this.connection = connection;
    }
}
