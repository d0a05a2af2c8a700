package com.welvono.app;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * An interface for a component that needs to be initialized at startup.
 *
 * @param <T> The return type for the `create` method.
 */
public interface Initializer<T> {

    /**
     * Initializes a component given the application {@link Context}
     *
     * @param context The application context.
     */
    @NonNull
    T create(@NonNull Context context);

    /**
     * @return A list of dependencies that this {@link Initializer} depends on.
     */
    @NonNull
    List<Class<? extends Initializer<?>>> dependencies();
}
