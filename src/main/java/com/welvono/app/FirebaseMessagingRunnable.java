/*
 * Runnable that, when run, calls one of two static FirebaseMessaging helpers on the stored
 * instance.
 */
package com.welvono.app;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseMessagingRunnable implements Runnable {
    /**
     * Only 0 picks h; any other value, negative ones included, runs c.
     */
    public final int taskType;
    public final FirebaseMessaging messaging;

    public FirebaseMessagingRunnable(FirebaseMessaging firebaseMessaging, int i) {
        this.taskType = i;
        this.messaging = firebaseMessaging;
    }

    // taskType selects which FirebaseMessaging task runs.
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                // Both branches return at once, so exactly one helper runs per call.
                FirebaseMessaging.h(this.messaging);
                return;
            default:
                FirebaseMessaging.c(this.messaging);
                return;
        }
    }
}
