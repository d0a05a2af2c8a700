/*
 * Adapts a Consumer callback to a ResultSink, forwarding each TypefaceResult and never passing
 * null on.
 */
package com.welvono.app;

import androidx.core.util.Consumer;

public final class ResultConsumer implements Consumer {
    public final ResultSink sink;

    public ResultConsumer(final ResultSink sink) {
        this.sink = sink;
    }

    @Override
    public final void accept(Object o) {
        // A non-null value of any other type throws ClassCastException before the sink is called.
        final TypefaceLoader.TypefaceResult result = (TypefaceLoader.TypefaceResult) o;
        // A missing result is reported with result code -3.
        final TypefaceLoader.TypefaceResult parseResult = result == null ? new TypefaceLoader.TypefaceResult(-3) : result;
        this.sink.onResult(parseResult);
    }
}
