package com.welvono.app;

/**
 * Emits an "error" event carrying an EngineException on the given socket.
 */
public final class NoTransportErrorTask implements Runnable {
    public final EngineSocket transport;

    public NoTransportErrorTask(EngineSocket transport) {
        this.transport = transport;
    }

    @Override
    public final void run() {
        transport.emit("error", new EngineException("No transports available"));
    }
}
