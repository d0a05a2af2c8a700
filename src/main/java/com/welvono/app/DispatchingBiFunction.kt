/*
 * Adapts one stored target to BiFunction: apply casts target according to targetType and forwards
 * both arguments to it, returning that call's result.
 */
package com.welvono.app

import com.google.common.util.concurrent.AtomicLongMap
import java.util.function.BiFunction
import java.util.function.LongUnaryOperator

class DispatchingBiFunction(
    val target: Any?,
    val targetType: Int
) : BiFunction<Any?, Any?, Any?> {

    // Type 0 wraps a (result, error) callback, any other type an AtomicLongMap updater.
    override fun apply(t: Any?, u: Any?): Any? {
        return when (targetType) {
            // A callback returns Unit, so apply yields Unit here; a non-null u that is not a
            // Throwable fails the cast.
            0 -> (target as (Any?, Throwable?) -> Unit)(
                t,
                u as Throwable?
            )

            else -> AtomicLongMap.f(
                target as LongUnaryOperator?,
                t,
                u as Long?
            )
        }
    }
}
