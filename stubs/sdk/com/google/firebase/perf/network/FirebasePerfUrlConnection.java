// Stand-in for Firebase Performance Monitoring's URLConnection wrapper (firebase-perf is not on
// Maven Central). It measures nothing: the connection is handed back as it is.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
