/*
 * Tracks Glide requests, holding started ones weakly so unreferenced requests drop out, and
 * holding ones queued during a pause strongly in pendingRequests.
 */
package com.welvono.app;

import com.bumptech.glide.request.Request;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public final class RequestTracker {
    public boolean isPaused;
    public final HashSet pendingRequests = new HashSet<>();
    public final Set<Request> requests = Collections.newSetFromMap(new WeakHashMap<>());

    public final boolean removeRequest(Request request) {
        boolean remove = true;
        if (request == null) {
            return true;
        }
        // Both sets are always checked, since a request can sit in either; it is cleared only if
        // one of them held it, and a null request counts as removed.
        boolean remove2 = this.requests.remove(request);
        if (!this.pendingRequests.remove(request) && !remove2) {
            remove = false;
        }
        if (remove) {
            request.clear();
        }
        return remove;
    }

    // Clears unfinished requests and restarts them, or queues them while paused.
    public final void restartIncompleteRequests() {
        // Iterating a snapshot lets the loop work on requests while the weak set may change
        // underneath it; complete or already-cleared requests are left untouched.
        for (Request request : (ArrayList<Request>) com.bumptech.glide.util.Util.getSnapshot(this.requests)) {
            if (!request.isComplete() && !request.isCleared()) {
                request.clear();
                if (!this.isPaused) {
                    request.begin();
                } else {
                    this.pendingRequests.add(request);
                }
            }
        }
    }

    @Override
    public final String toString() {
        return super.toString() + "{numRequests=" + this.requests.size() + ", isPaused=" + this.isPaused + "}";
    }
}
