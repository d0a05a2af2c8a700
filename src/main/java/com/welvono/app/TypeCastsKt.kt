/*
 * Runtime cast checks for Kotlin's read-only and function types. asMutableCollection rejects
 * Kotlin read-only collections, and checkFunctionArity rejects values that are not functions of a
 * given arity. Both report failure through throwClassCastException with the standard "X cannot be
 * cast to Y" message.
 */
package com.welvono.app

import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.markers.KMappedMarker
import kotlin.jvm.internal.markers.KMutableCollection

public fun Collection<*>.asMutableCollection(): Collection<*> {
    // Only Kotlin-mapped collections that lack the mutable marker fail; plain Java collections
    // carry no marker and pass unchanged.
    if (this is KMappedMarker && this !is KMutableCollection) {
        throwClassCastException(this, "kotlin.collections.MutableCollection")
    }
    return this
}

public fun checkFunctionArity(arity: Int, value: Any?) {
    // Null passes, since null may be cast to a nullable function type.
    if (value != null && !isFunctionOfArity(arity, value)) {
        throwClassCastException(value, "kotlin.jvm.functions.Function$arity")
    }
}

/**
 * A FunctionBase supplies its own arity; other values are matched against Function0 to Function22,
 * and anything else gets -1, which never equals a valid arity. For example, a two-argument lambda
 * checked with arity 1 returns false.
 */
public fun isFunctionOfArity(arity: Int, value: Any?): Boolean =
    value is Function<*> && when (value) {
        is FunctionBase<*> -> value.arity
        is Function0<*> -> 0
        is Function1<*, *> -> 1
        is Function2<*, *, *> -> 2
        is Function3<*, *, *, *> -> 3
        is Function4<*, *, *, *, *> -> 4
        is Function5<*, *, *, *, *, *> -> 5
        is Function6<*, *, *, *, *, *, *> -> 6
        is Function7<*, *, *, *, *, *, *, *> -> 7
        is Function8<*, *, *, *, *, *, *, *, *> -> 8
        is Function9<*, *, *, *, *, *, *, *, *, *> -> 9
        is Function10<*, *, *, *, *, *, *, *, *, *, *> -> 10
        is Function11<*, *, *, *, *, *, *, *, *, *, *, *> -> 11
        is Function12<*, *, *, *, *, *, *, *, *, *, *, *, *> -> 12
        is Function13<*, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 13
        is Function14<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 14
        is Function15<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 15
        is Function16<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 16
        is Function17<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 17
        is Function18<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 18
        is Function19<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 19
        is Function20<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 20
        is Function21<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 21
        is Function22<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 22
        else -> -1
    } == arity

public fun throwClassCastException(value: Any?, type: String): Nothing {
    // A null value is named "null" in the message, as in "null cannot be cast to
    // kotlin.jvm.functions.Function2".
    val exception = ClassCastException((value?.javaClass?.getName() ?: "null") + " cannot be cast to " + type)
    // Drops the frames of this file's helpers from the stack trace
    kotlin.jvm.internal.TypeIntrinsics.throwCce(exception)
    throw exception
}
