/*
 * Wraps another InputStream and forwards every call to it. Reads and skips also record the
 * IOException they hit before rethrowing it unchanged, so a caller can inspect the failure later.
 * available, close, mark, markSupported and reset forward without recording anything. The stream
 * field must be set before any call, because every method dereferences it. The static queue is
 * created once when the class loads and is shared by all instances.
 */
package com.welvono.app;

import com.bumptech.glide.util.Util;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class ExceptionCatchingInputStream extends InputStream {
    public static final ArrayDeque pool;
    public InputStream stream;
    /**
     * The last IOException seen from a read or skip. It stays null until one of them fails.
     */
    public IOException exception;

    static {
        // Util.createQueue is given 0 as its size argument.
        pool = (ArrayDeque) Util.createQueue(0);
    }

    @Override
    public final int available() throws IOException {
        return this.stream.available();
    }

    @Override
    public final void close() throws IOException {
        this.stream.close();
    }

    @Override
    public final boolean markSupported() {
        return this.stream.markSupported();
    }

    @Override
    public final void mark(int readLimit) {
        this.stream.mark(readLimit);
    }

    @Override
    public final int read() throws IOException {
        try {
            int value = this.stream.read();
            return value;
        } catch (IOException e) {
            // Only the latest failure is kept: each later failure overwrites it, and nothing here
            // clears it.
            this.exception = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        try {
            int count = this.stream.read(buffer);
            return count;
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            int count = this.stream.read(buffer, offset, length);
            return count;
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }

    @Override
    public final synchronized void reset() throws IOException {
        this.stream.reset();
    }

    @Override
    public final long skip(long byteCount) throws IOException {
        try {
            long skipped = this.stream.skip(byteCount);
            return skipped;
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }

}
