@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import kotlin.coroutines.intrinsics.CoroutineSingletons as ww

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Delivers one result to a, whether it arrives before or after suspension.
 */
class wt2<T>(
    delegate: Continuation<T>
) : Continuation<T>, CoroutineStackFrame {
    @JvmField
    val a: Continuation<T> = delegate

    @Volatile
    private var result: Any? = ww.UNDECIDED

    // Returns the stored result, or COROUTINE_SUSPENDED while none is available yet.
    fun a(): Any? {
        var result = this.result
        if (result === ww.UNDECIDED) {
            // Marks suspension unless a result raced in; then the stored result is reread.
            if (b.compareAndSet(this, ww.UNDECIDED, ww.COROUTINE_SUSPENDED)) return ww.COROUTINE_SUSPENDED
            result = this.result
        }
        return when {
            result === ww.RESUMED -> ww.COROUTINE_SUSPENDED
            // A failure result has its exception thrown.
            result is Result.Failure -> throw result.exception
            else -> result
        }
    }

    public override fun resumeWith(result: Result<T>) {
        while (true) {
            val cur = this.result
            when {
                // Early results are stored for a() to return.
                cur === ww.UNDECIDED -> if (b.compareAndSet(this, ww.UNDECIDED, result.value)) return
                // Late results go straight to a; any further resume throws.
                cur === ww.COROUTINE_SUSPENDED -> if (b.compareAndSet(this, ww.COROUTINE_SUSPENDED, ww.RESUMED)) {
                    a.resumeWith(result)
                    return
                }
                else -> throw IllegalStateException("Already resumed")
            }
        }
    }

    public override val callerFrame: CoroutineStackFrame?
        get() = a as? CoroutineStackFrame

    override fun getStackTraceElement(): StackTraceElement? = null

    override val context: CoroutineContext
        get() = a.context

    override fun toString(): String = "SafeContinuation for $a"

    companion object {

        @JvmField
        val b = AtomicReferenceFieldUpdater.newUpdater(
            wt2::class.java,
            Any::class.java,
            "result"
        )
    }
}
