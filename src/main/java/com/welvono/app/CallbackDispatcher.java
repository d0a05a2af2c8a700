package com.welvono.app;

import java.util.ArrayList;

public final class CallbackDispatcher implements Consumer2 {
    public final String key;

    public CallbackDispatcher(String key) {
        this.key = key;
    }

    @Override
    public final void accept(Object obj) {
        TypefaceLoader.TypefaceResult result = (TypefaceLoader.TypefaceResult) obj;
        ArrayList<Consumer2<TypefaceLoader.TypefaceResult>> callbacks;
        // The entry is removed under the lock, so each list is delivered at most once. The
        // callbacks then run outside the lock.
        synchronized (TypefaceLoader.lock) {
            callbacks = (ArrayList) TypefaceLoader.pendingRequests.getOrDefault(key, null);
            if (callbacks == null) {
                // No waiting callbacks, for example if the key was already delivered.
                return;
            }
            TypefaceLoader.pendingRequests.remove(key);
        }

        for (int i = 0; i < callbacks.size(); i++) {
            ((Consumer2) callbacks.get(i)).accept(result);
        }
    }
}
