/*
 * Kotlin no-argument function that, when invoked, reports its ComponentActivity as fully drawn.
 */
package com.welvono.app;

import kotlin.jvm.functions.Function0;
import androidx.activity.ComponentActivity;

public final class ActivityResultInvoker implements Function0 {
    public final ComponentActivity activity;

    public ActivityResultInvoker(ComponentActivity componentActivity) {
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        // Returns null because the call matters only for its side effect.
        this.activity.reportFullyDrawn(); return null;
    }
}
