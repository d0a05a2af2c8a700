/*
 * On each callback, drops the first pendingWriteCount buffered writes of the socket, then emits
 * drain if none remain or flushes the rest. Five buffered with three pending leaves two to flush.
 */
package com.welvono.app;

public final class QueueDrainListener implements EventBus.Callback {
    public final TransportSocket owner;

    public QueueDrainListener(TransportSocket owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object... args) {
        final var value = owner;
        
        for (int i = 0; i < value.pendingWriteCount; i++) {
           value.writeBuffer.poll();
        }

        value.pendingWriteCount = 0;

        if (value.writeBuffer.size() == 0) {
           value.emit("drain");
        } else {
           value.flush();
        }
    }
}
