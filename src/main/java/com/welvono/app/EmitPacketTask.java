/*
 * Builds an event packet from an event name and optional arguments, then sends it or queues it
 * depending on whether the socket is connected. When an ack callback is given, it stores the
 * callback under the socket's next ack id and stamps the packet with that id. It reads and
 * advances the socket's shared nextAckId and writes to its acks map and sendBuffer.
 */
package com.welvono.app;

import java.util.logging.Logger;

import org.json.JSONArray;

public final class EmitPacketTask implements Runnable {
   public final String event;
   public final Object[] args;
   public final SocketClient socket;
   public final Ack ackCallback;

   public EmitPacketTask(SocketClient socket, String event, Object[] args, Ack ackCallback) {
      this.socket = socket;
      this.event = event;
      this.args = args;
      this.ackCallback = ackCallback;
   }

   public void run() {
      JSONArray array = new JSONArray();
      // The event name is the first element, followed by each argument in order; with null args
      // the array holds only the name.
      array.put(this.event);
      Object[] extraArgs = this.args;
      int count;
      int index;
      if (extraArgs != null) {
         count = extraArgs.length;

         for(index = 0; index < count; ++index) {
            array.put(extraArgs[index]);
         }
      }

      Packet<JSONArray> packet = new Packet<>(2, array);
      if (this.ackCallback != null) {
         Logger logger = SocketClient.logger;
         count = this.socket.nextAckId;
         Object[] formatArgs = new Object[]{count};
         logger.fine(String.format("emitting packet with ack id %d", formatArgs));
         this.socket.acks.put(this.socket.nextAckId, this.ackCallback);
         // The post-increment stamps the packet with the id the callback was stored under, then
         // advances the counter; with nextAckId 5, acks gets key 5, the packet id is 5, and
         // nextAckId becomes 6.
         packet.id = this.socket.nextAckId++;
      }

      // While disconnected, the packet waits in sendBuffer instead of being sent.
      if (this.socket.connected) {
         this.socket.packet(packet);
      } else {
         this.socket.sendBuffer.add(packet);
      }

   }
}
