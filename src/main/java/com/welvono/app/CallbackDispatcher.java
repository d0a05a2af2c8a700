/*
 * Delivers one typeface load result to every callback queued under the same key in
 * TypefaceLoader.pendingRequests. The list is taken out of the map while TypefaceLoader.lock is
 * held, so each queued batch is handed the result once.
 */
package com.welvono.app;

import androidx.core.util.Consumer;
import java.util.ArrayList;

public final class CallbackDispatcher implements Consumer {
    public final String key;

    public CallbackDispatcher(String key) {
        this.key = key;
    }

    @Override
    public final void accept(Object obj) {
        TypefaceLoader.TypefaceResult result = (TypefaceLoader.TypefaceResult) obj;
        ArrayList<Consumer<TypefaceLoader.TypefaceResult>> callbacks;
        synchronized (TypefaceLoader.lock) {
            callbacks = (ArrayList) TypefaceLoader.pendingRequests.getOrDefault(key, null);
            // Null when the key was already handled or never queued; in that case nothing is
            // delivered.
            if (callbacks == null) {
                return;
            }
            TypefaceLoader.pendingRequests.remove(key);
        }

        // Callbacks run outside the lock, and the list has already left the map by then.
        for (int i = 0; i < callbacks.size(); i++) {
            ((Consumer) callbacks.get(i)).accept(result);
        }
    }
}
