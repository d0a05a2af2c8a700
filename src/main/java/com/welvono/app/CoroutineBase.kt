/*
 * Defines an abstract coroutine that is a job, its own continuation and a scope all at once. It
 * joins the parent context's job when constructed. A resume completes the job once, and the final
 * state goes to onCancelled or onCompleted. start launches a suspend block with this coroutine as
 * its completion, so the block's result or failure flows back through resumeWith.
 */
package com.welvono.app

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.resumeCancellableWith

@OptIn(InternalCoroutinesApi::class)
abstract class CoroutineBase<in T>(
    parentContext: CoroutineContext,
    active: Boolean
) : BaseJob(active), Continuation<T>, CoroutineScope {

    init {
        // Kotlin runs init blocks and property initializers in declaration order, so this call
        // happens before context below is assigned; parentContext[Job] is null when the parent
        // context holds no job.
        attachToParent(parentContext[Job])
    }

    /**
     * The context of this coroutine: the parent context plus this job.
     */
    @Suppress("LeakingThis")
    final override val context: CoroutineContext = parentContext + this

    /**
     * Returns the same object as context, so the scope and the continuation always see one
     * context.
     */
    final override val coroutineContext: CoroutineContext get() = context

    override val isActive: Boolean
        get() = super.isActive

    /**
     * Built from the runtime class, so a subclass named Foo gives "Foo was cancelled".
     */
    final override fun cancelledMessage(): String = javaClass.simpleName + " was cancelled"

    final override fun handleCompletionException(exception: CompletionFailure) {
        // Passes the exception to kotlinx's handler lookup with this coroutine's context, so any
        // CoroutineExceptionHandler in that context can receive it.
        handleCoroutineException(context, exception)
    }

    override fun debugName(): String = super.debugName()

    /**
     * Hands the final state to [onCancelled] if it is a failure, else to [onCompleted].
     */
    final override fun onCompletionState(state: Any?) {
        if (state is ExceptionalCompletion) {
            onCancelled(state.handled, state.cause)
        } else {
            // Any state that is not an ExceptionalCompletion is cast to T, including null.
            @Suppress("UNCHECKED_CAST")
            onCompleted(state as T)
        }
    }

    final override fun resumeWith(result: Result<T>) {
        val exception = result.exceptionOrNull()
        // A failure is wrapped with handled set to false; a success value goes in as is, even
        // null.
        val state = completeOnce(if (exception != null) ExceptionalCompletion(false, exception) else result.getOrNull())
        // When completeOnce reports WAITING_FOR_CHILDREN, afterResume is skipped.
        if (state === WAITING_FOR_CHILDREN) return
        afterResume(state)
    }

    /**
     * Subclasses can override this to change what follows a resume-driven completion; by default
     * it forwards to afterComplete.
     */
    protected open fun afterResume(state: Any?) {
        afterComplete(state)
    }

    protected open fun onCancelled(handled: Boolean, cause: Throwable) {}

    protected open fun onCompleted(value: T) {}

    /**
     * Starts [block] on [receiver] with this coroutine as completion. Modes: 1 dispatches it
     * cancellably, 2 does nothing, 3 dispatches it without a cancellation check,
     * 4 runs it at once in the current thread; 0 stands for a missing mode.
     */
    fun start(mode: Int, receiver: CoroutineBase<*>, block: suspend CoroutineBase<*>.() -> T) {
        if (mode == 0) throw NullPointerException()
        // Shifting by one maps modes 1 to 4 onto branches 0 to 3, so mode 4 picks branch 3; any
        // other mode throws NoWhenBranchMatchedException.
        when (mode - 1) {
            0 -> try {
                block.createCoroutineUnintercepted(receiver, this).intercepted()
                    .resumeCancellableWith(Result.success(Unit), null)
            } catch (e: Throwable) {
                // A failure while creating or dispatching completes this coroutine with the error
                // and is also rethrown to the caller.
                resumeWith(Result.failure(e))
                throw e
            }
            1 -> Unit
            2 -> block.createCoroutineUnintercepted(receiver, this).intercepted().resume(Unit)
            3 -> {
                val value = try {
                    val context = this.context
                    val oldState = enterThreadContext(context, null)
                    try {
                        @Suppress("UNCHECKED_CAST")
                        (block as Function2<CoroutineBase<*>, Continuation<T>, Any?>).invoke(receiver, this)
                    } finally {
                        exitThreadContext(context, oldState)
                    }
                } catch (e: Throwable) {
                    resumeWith(Result.failure(e))
                    // Here the error only completes the coroutine and is not rethrown, unlike mode
                    // 1.
                    return
                }
                // A suspended block will resume this continuation itself later, so nothing is
                // completed here.
                if (value === COROUTINE_SUSPENDED) return
                @Suppress("UNCHECKED_CAST")
                resumeWith(Result.success(value as T))
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
