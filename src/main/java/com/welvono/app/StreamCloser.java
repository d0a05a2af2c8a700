/*
 * Runnable that closes the held stream whenever run is called, whatever the value of kind.
 */
package com.welvono.app;

import java.util.stream.Stream;

public final class StreamCloser implements Runnable {
    public final Stream stream;
    public final int kind;

    public StreamCloser(Stream stream, int kind) {
        this.kind = kind;
        this.stream = stream;
    }

    @Override
    public final void run() {
        // The switch has only a default branch, so every kind value reaches the close call.
        switch (kind) {
            default:
                stream.close();
                return;
        }
    }
}
