/*
 * A Writer that collects characters in a buffer and empties it at each newline, and on flush or
 * close.
 */
package com.welvono.app;

import java.io.Writer;

public final class LineBufferWriter extends Writer {
    /**
     * Newline characters are never stored in the buffer; they only trigger flushLines.
     */
    public StringBuilder buffer = new StringBuilder(128);

    public final void flushLines() {
        if (this.buffer.length() > 0) {
            this.buffer.toString();
            StringBuilder sb = this.buffer;
            // Deleting from the same StringBuilder keeps its grown capacity for the next line.
            sb.delete(0, sb.length());
        }
    }

    @Override
    public final void close() {
        flushLines();
    }

    @Override
    public final void flush() {
        flushLines();
    }

    @Override
    public final void write(char[] source, int off, int len) {
        for (int i = 0; i < len; i++) {
            char c = source[off + i];
            if (c == '\n') {
                flushLines();
            } else {
                this.buffer.append(c);
            }
        }
    }
}
