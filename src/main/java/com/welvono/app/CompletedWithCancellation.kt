/*
 * Pairs a result value with the callback run on cancellation.
 */
package com.welvono.app

internal data class CompletedWithCancellation(
    @JvmField public val result: Any?,
    @JvmField public val onCancellation: (cause: Throwable) -> Unit
)
