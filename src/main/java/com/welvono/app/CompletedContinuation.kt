/*
 * Bundles the outcome of a finished cancellable continuation with its optional cancel handler,
 * cancellation callback, idempotent resume token and cancel cause.
 */
package com.welvono.app

/**
 * Preserved state of a completed cancellable continuation.
 */
data class CompletedContinuation1(
    val result: Any?,
    val cancelHandler: BaseEventSource? = null,
    val onCancellation: ((cause: Throwable) -> Unit)? = null,
    val idempotentResume: Any? = null,
    val cancelCause: Throwable? = null
) {
    /**
     * Prints CompletedContinuation as the name, without the trailing 1.
     */
    override fun toString(): String =
        "CompletedContinuation(result=$result, cancelHandler=$cancelHandler, onCancellation=$onCancellation, " +
            "idempotentResume=$idempotentResume, cancelCause=$cancelCause)"
}
