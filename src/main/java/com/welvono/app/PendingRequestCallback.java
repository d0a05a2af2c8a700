/*
 * Completion callback for a pending keyed request. Type 0 treats the result as an
 * AnimationComposition and any other type as a Throwable. Both remove the key from the shared
 * pending map, set completed and signal idle once the map is empty.
 */
package com.welvono.app;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PendingRequestCallback implements LottieResultListener {
    public final int callbackType;
    public final AtomicBoolean completed;
    public final String key;

    public PendingRequestCallback(String str, AtomicBoolean atomicBoolean, int i) {
        this.callbackType = i;
        this.key = str;
        this.completed = atomicBoolean;
    }

    @Override
    public final void onResult(Object result) {
        switch (this.callbackType) {
            case 0:
                {
                    String key = this.key;
                    AtomicBoolean completed = this.completed;
                    // The cast runs before the removal, so a result of the wrong type throws and
                    // leaves the key pending.
                    AnimationComposition composition = (AnimationComposition) result;
                    HashMap tasks = PendingRequestRegistry.pendingTasks;
                    tasks.remove(key);
                    completed.set(true);
                    // With two keys pending, the first result leaves size 1 and notifies nothing;
                    // the second empties the map and calls notifyIdle(true).
                    if (tasks.size() == 0) {
                        PendingRequestRegistry.notifyIdle(true);
                    }
                    return;
                }
            default:
                {
                    String key = this.key;
                    AtomicBoolean completed = this.completed;
                    Throwable error = (Throwable) result;
                    HashMap tasks = PendingRequestRegistry.pendingTasks;
                    tasks.remove(key);
                    completed.set(true);
                    if (tasks.size() == 0) {
                        PendingRequestRegistry.notifyIdle(true);
                    }
                    return;
                }
        }
    }
}
