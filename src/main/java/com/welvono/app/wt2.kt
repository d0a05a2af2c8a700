/*
 * Wraps a continuation so that its result may arrive before or after the caller decides to
 * suspend, with one atomic field settling which happened first. A resumeWith that comes before a()
 * stores the result, which a() then returns or throws. When a() runs first, it marks the field
 * suspended, so a later resumeWith forwards the result to the wrapped continuation. Any second
 * resume throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import kotlin.coroutines.intrinsics.CoroutineSingletons

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class wt2<T>(
    delegate: Continuation<T>
) : Continuation<T>, CoroutineStackFrame {
    @JvmField
    val a: Continuation<T> = delegate

    /**
     * Starts UNDECIDED and moves once, either to a stored result or to COROUTINE_SUSPENDED, which
     * can later become RESUMED.
     */
    @Volatile
    private var result: Any? = CoroutineSingletons.UNDECIDED

    // Returns the stored result, or COROUTINE_SUSPENDED while none is available yet.
    fun a(): Any? {
        var result = this.result
        if (result === CoroutineSingletons.UNDECIDED) {
            // If this compare-and-set fails, a concurrent resumeWith stored a result first, so the
            // field is read again.
            if (b.compareAndSet(this, CoroutineSingletons.UNDECIDED, CoroutineSingletons.COROUTINE_SUSPENDED)) return CoroutineSingletons.COROUTINE_SUSPENDED
            result = this.result
        }
        return when {
            // RESUMED means the result already went to the delegate, so the caller is still told
            // to suspend.
            result === CoroutineSingletons.RESUMED -> CoroutineSingletons.COROUTINE_SUSPENDED
            // A failure result has its exception thrown.
            result is Result.Failure -> throw result.exception
            else -> result
        }
    }

    public override fun resumeWith(result: Result<T>) {
        while (true) {
            val cur = this.result
            when {
                // result.value is the raw boxed value, so a failure is stored as Result.Failure
                // and later thrown by a().
                cur === CoroutineSingletons.UNDECIDED -> if (b.compareAndSet(this, CoroutineSingletons.UNDECIDED, result.value)) return
                // The compare-and-set ensures only one resume forwards the result; a lost race
                // loops and then throws.
                cur === CoroutineSingletons.COROUTINE_SUSPENDED -> if (b.compareAndSet(this, CoroutineSingletons.COROUTINE_SUSPENDED, CoroutineSingletons.RESUMED)) {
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

        /**
         * Updater for the private result field; the name string must match that property for the
         * atomic swaps to work.
         */
        @JvmField
        val b = AtomicReferenceFieldUpdater.newUpdater(
            wt2::class.java,
            Any::class.java,
            "result"
        )
    }
}
