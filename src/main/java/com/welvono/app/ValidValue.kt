/*
 * Checker for a value that has passed every condition so far. filter returns this while conditions
 * hold. On the first failed condition it switches to a DeferredVerification carrying the value,
 * tag, message, logger and verification mode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.welvono.app

import androidx.window.core.Logger as WindowLogger

class ValidValue<T : Any>(
    private val value: T,
    private val verificationMode: VerificationMode,
    private val logger: WindowLogger
) : Checker<T>() {
    private val tag = "z23"

    override fun value(): T {
        return value
    }

    override fun filter(message: String, condition: (T) -> Boolean): Checker<T> {
        return if (condition(value)) {
            this
        } else {
            DeferredVerification(value, tag, message, logger, verificationMode)
        }
    }
}
