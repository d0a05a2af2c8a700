package com.welvono.app;

/**
 * Receives a font request's result (ResultConsumer hands it on, never null). It stands for the
 * served androidx.core.provider.CallbackWithHandler, package-private and typed on
 * FontRequestWorker's package-private TypefaceResult.
 */
public interface ResultSink {
    void onResult(TypefaceLoader.TypefaceResult result);
}
