/*
 * Opens an engine socket using the first name in its transport list, or posts an error task when
 * that list is empty. The socket's state is set to OPENING before the transport is created and
 * attached, and the open itself then runs on the event thread.
 */
package com.welvono.app;

import kotlinx.coroutines.EventLoop;

public final class TransportOpenTask implements Runnable {
    public final EngineSocket transport;

    public TransportOpenTask(EngineSocket transport) {
        this.transport = transport;
    }

    @Override
    public final void run() {
        if (transport.transportNames.size() == 0) {
            // With no transport to try, the task returns without changing the ready state.
            EventLoop.postToEventThread(new NoTransportErrorTask(transport));

            return;
        }
        String transportName = (String) transport.transportNames.get(0);

        transport.readyState = EngineSocket.State.OPENING;
        EngineTransport _transport = transport.createTransport(transportName);
        EngineSocket.setTransport(transport, _transport);
        EventLoop.runOnEventThread(new ConnectionOpenTask(_transport));
    }
}
