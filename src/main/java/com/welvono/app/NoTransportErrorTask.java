/*
 * Runnable that emits an "error" event carrying a no-transports exception on the given engine
 * socket.
 */
package com.welvono.app;

public final class NoTransportErrorTask implements Runnable {
    public final io.socket.engineio.client.Socket transport;

    public NoTransportErrorTask(io.socket.engineio.client.Socket transport) {
        this.transport = transport;
    }

    @Override
    public final void run() {
        transport.emit("error", new io.socket.engineio.client.EngineIOException("No transports available"));
    }
}
