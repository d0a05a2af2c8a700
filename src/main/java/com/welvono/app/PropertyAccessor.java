/*
 * Kotlin reflection property on a receiver of type T. It can also be called as a one-argument
 * function that returns the value, and its getter has the same shape.
 */
package com.welvono.app;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import org.jetbrains.annotations.NotNull;

public interface PropertyAccessor<T, V> extends KProperty<V>, Function1<T, V> {
    V get(T receiver);

    Object getDelegate(T receiver);

    @NotNull
    PropertyAccessor.getter<T, V> getGetter();

    interface getter<T, V> extends KProperty.Getter<V>, Function1<T, V> {
    }
}
