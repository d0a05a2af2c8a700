/*
 * Kotlin Function type whose invoke takes no arguments and returns an R.
 */
package com.welvono.app;

import kotlin.Function;

public interface ValueSupplier<R> extends Function<R> {

    R invoke();
}
