/*
 * Function0 that probes a ClassLoader by reflection for the WindowLayoutComponent listener API and
 * returns the outcome as a Boolean.
 */
package com.welvono.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import android.app.Activity;

import java.lang.reflect.Method;
import java.util.function.Consumer;

public final class WindowExtensionsCheck extends Lambda implements Function0 {

    public final ClassLoader loader;

    public WindowExtensionsCheck(ClassLoader loader) {
        super(0);
        this.loader = loader;
    }

    @Override
    public final Object invoke() {
        // True only if WindowLayoutComponent loads from the given loader and both listener methods
        // pass isPublicMethod.
        try {
            WindowLayoutProvider provider = WindowLayoutProvider.INSTANCE;
            ClassLoader classLoader = this.loader;
            // A missing class or method throws here instead of giving false. loadClass throws
            // ClassNotFoundException and getMethod throws NoSuchMethodException; the catch below
            // passes both on.
            Class<?> componentClass = classLoader.loadClass("androidx.window.extensions.layout.WindowLayoutComponent");
            Method addMethod = componentClass.getMethod("addWindowLayoutInfoListener", Activity.class, Consumer.class);
            Method removeMethod = componentClass.getMethod("removeWindowLayoutInfoListener", Consumer.class);
            // The && short-circuits, so the remove method is checked only when the add method
            // passes.
            return WindowLayoutProvider.isPublicMethod(provider, addMethod) && WindowLayoutProvider.isPublicMethod(provider, removeMethod);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked reflection exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so any Throwable passes through. The
        // RuntimeException return type exists only so callers can write throw rethrow(...).
        throw (T) thrown;
    }
}
