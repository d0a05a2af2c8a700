/*
 * Forwards reported exceptions to one ExceptionProcessor, built once per reporter with a
 * DefaultCrashesDirectoryProvider.
 */
package com.welvono.app;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.metrica.rtm.client.ExceptionProcessor;

public final class ExceptionReporter implements ErrorReporter {

    @NonNull
    public final ExceptionProcessor processor;

    public ExceptionReporter(@NonNull final Context context) {
        this.processor = new ExceptionProcessor(context, new DefaultCrashesDirectoryProvider());
    }

    @Override
    public void reportException(final String message, final Throwable throwable) {
        // Catching Throwable keeps even an Error from the processor inside this call, so reporting
        // never disturbs the caller.
        try {
            processor.onException(message, throwable);
        } catch (Throwable e) {
            // failures while reporting are ignored
        }
    }
}
