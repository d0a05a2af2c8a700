/*
 * Callable that loads a Lottie composition synchronously from a raw resource. It uses the weakly
 * referenced context while that context is still reachable, and the fallback context otherwise.
 */
package com.welvono.app;

import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public final class ResolveContextCallable implements Callable {
    public final WeakReference contextRef;
    public final Context fallbackContext;
    public final int requestCode;
    public final String tag;

    @Override
    public final Object call() {
        Reference contextRef = this.contextRef;
        Context fallbackContext = this.fallbackContext;
        int requestCode = this.requestCode;
        String tag = this.tag;
        // The weak reference is read once. If the context has been collected, get returns null and
        // the fallback is used for this call.
        Context context = (Context)contextRef.get();
        // requestCode fills the raw resource argument of fromRawResSync and tag fills its cache
        // key argument.
        return com.airbnb.lottie.LottieCompositionFactory.fromRawResSync(context != null ? context : fallbackContext, requestCode, tag);
    }

    public ResolveContextCallable(WeakReference contextRef, Context fallbackContext, int requestCode, String tag) {
        this.contextRef = contextRef;
        this.fallbackContext = fallbackContext;
        this.requestCode = requestCode;
        this.tag = tag;
    }
}
