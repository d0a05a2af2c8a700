/*
 * Checker that records a failed verification as a prebuilt exception and reports it only when
 * value() is read, in the way the verification mode chooses.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import android.media.internal.guava_common.base.Predicate
import com.welvono.app.Checker.VerificationMode
import androidx.window.core.Logger as WindowLogger
import androidx.window.core.WindowStrictModeException

internal class DeferredVerification<T : Any> internal constructor(
    private val value: T,
    private val tag: String,
    private val message: String,
    private val logger: WindowLogger,
    private val verificationMode: VerificationMode,
) : Checker<T>() {

    // The first two frames belong to this class and its caller setup, so they are skipped.
    private val failure = WindowStrictModeException(describe(value, message)).apply {
        setStackTrace(stackTrace.drop(2).toTypedArray())
    }

    /**
     * STRICT throws the exception built at construction, LOG writes the message at debug level,
     * and QUIET does nothing; in the last two cases the result is null.
     */
    override fun value(): T? {
        when (verificationMode) {
            VerificationMode.STRICT -> throw failure
            VerificationMode.LOG -> logger.debug(tag, describe(value, message))
            VerificationMode.QUIET -> {}
        }
        return null
    }

    /**
     * The condition is ignored and this instance is returned, so any filters chained after a
     * failure keep reporting that first failure.
     */
    override fun filter(message: String, condition: (T) -> Boolean): Checker<T> {
        return this
    }
}
