package com.welvono.app;

import java.util.logging.Logger;

/**
 * Marks the listener's transport as closed and emits the "close" event.
 */
public final class CloseTask implements Runnable {
   public final WebSocketTransport.Listener listener;

   public CloseTask(WebSocketTransport.Listener listener) {
      super();
      this.listener = listener;
   }

   @Override
   public final void run() {
      WebSocketTransport transport = listener.transport;
      Logger logger = WebSocketTransport.LOGGER;
      // The state is set before the event fires, so "close" listeners already see CLOSED.
      transport.readyState = ReadyState.State.CLOSED;
      transport.notifyListeners("close");
   }
}
