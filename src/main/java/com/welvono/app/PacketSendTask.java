/*
 * Runnable that converts its ByteString packet to a byte array and emits it on the sender's event
 * bus as a "packet" event wrapping a "message" TransportPacket.
 */
package com.welvono.app;

import androidx.datastore.preferences.protobuf.ByteString;
import java.util.logging.Logger;

public final class PacketSendTask implements Runnable {

    public final WebSocketTransport.Sender parent;
    public final ByteString packet;

    public PacketSendTask(final WebSocketTransport.Sender parent, final ByteString packet) {
        this.parent = parent;
        this.packet = packet;
    }

    @Override
    public final void run() {
        // The bytes are copied out when the task runs, not when it is constructed.
        byte[] data = packet.toByteArray();
        Logger logger = WebSocketTransport.logger;
        PacketParser.Companion companion = PacketParser.Companion;
        parent.eventBus.emit("packet", new TransportPacket<>("message", data));
    }

}
