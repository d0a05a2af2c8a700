/*
 * Runnable that passes a stored stream array to one of four Guava Streams static methods chosen by
 * kind. Kind 0 handles long streams, 1 object streams and 2 double streams, and any other value
 * handles int streams.
 */
package com.welvono.app;

import com.google.common.collect.Streams;

import java.util.stream.BaseStream;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

public final class StreamCloser2 implements Runnable {
    public final BaseStream[] streams;

    public final int kind;

    public StreamCloser2(BaseStream[] streams2, int i) {
        kind = i;
        this.streams = streams2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The array's runtime type must match the chosen case, or the cast throws a
                // ClassCastException.
                Streams.i((LongStream[]) this.streams);
                break;
            case 1:
                Streams.c((Stream[]) this.streams);
                break;
            case 2:
                Streams.h((DoubleStream[]) this.streams);
                break;
            default:
                Streams.e((IntStream[]) this.streams);
                break;
        }
    }
}
