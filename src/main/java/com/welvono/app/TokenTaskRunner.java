/*
 * Wraps a FirebaseMessaging instance and a TaskCompletionSource as a Runnable that calls one of
 * three static FirebaseMessaging helpers, chosen by kind.
 */
package com.welvono.app;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

public final class TokenTaskRunner implements Runnable {

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FirebaseMessaging.e(this.messaging, this.source);
                return;
            case 1:
                FirebaseMessaging.j(this.messaging, this.source);
                return;
            // Any kind other than 0 or 1 runs helper i.
            default:
                FirebaseMessaging.i(this.messaging, this.source);
                return;
        }
    }

    /**
     * Fixed at construction; values other than 0 and 1 all fall to the default branch.
     */
    public final int kind;
    public final FirebaseMessaging messaging;
    public final TaskCompletionSource source;

    public TokenTaskRunner(FirebaseMessaging firebaseMessaging, TaskCompletionSource taskCompletionSource, int kind) {
        this.kind = kind;
        this.messaging = firebaseMessaging;
        this.source = taskCompletionSource;
    }
}
