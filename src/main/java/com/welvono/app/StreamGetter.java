/*
 * Zero-argument function that reads one stream of an HTTPS connection: getterId 0 gives the input
 * stream and any other value gives the error stream.
 */
package com.welvono.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import javax.net.ssl.HttpsURLConnection;

public final class StreamGetter extends Lambda implements Function0 {

    public final int getterId;
    public final HttpsURLConnection connection;

    public StreamGetter(final HttpsURLConnection connection, final int getterId) {
        super(0);
        this.getterId = getterId;
        this.connection = connection;
    }

    @Override
    public Object invoke() {
        try {
            switch (getterId) {
                case 0:
                    return connection.getInputStream();

                default:
                    return connection.getErrorStream();
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException leave invoke unchanged and unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
