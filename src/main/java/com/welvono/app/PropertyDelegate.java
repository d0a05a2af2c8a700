/*
 * A Kotlin property with two receivers, D and E, that is also callable with both to read its value
 * V.
 */
package com.welvono.app;

import kotlin.reflect.KProperty;
import kotlin.jvm.functions.Function2;
import org.jetbrains.annotations.NotNull;

public interface PropertyDelegate<D, E, V> extends KProperty<V>, Function2<D, E, V> {

    @NotNull
    Getter<D, E, V> getGetter();

    interface Getter<D, E, V> extends KProperty.Getter<V>, Function2<D, E, V> {
    }
}
