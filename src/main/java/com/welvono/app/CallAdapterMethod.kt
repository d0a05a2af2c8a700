/*
 * Turns one call of an API interface method into a request: invoke builds a fresh OkHttpCall from
 * the request factory, the arguments, the call factory and the response converter, then hands it
 * to the subclass's adapt. CallAdapted returns what its CallAdapter makes of that call.
 * SuspendAdapted and SuspendBodyAdapted take the coroutine continuation from the arguments,
 * enqueue the adapted call and wait on a cancellable continuation given to the callback. The
 * suppression lets the file use kotlinx.coroutines' internal CancellableContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import retrofit2.Converter
import retrofit2.Call
import retrofit2.CallAdapter
import kotlinx.coroutines.CancellableContinuationImpl
import okhttp3.ResponseBody
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

/** Выполняет вызов запроса API при вызове [invoke]. */
abstract class CallAdapterMethod<ResponseT, ReturnT>(
    val requestFactory: RequestFactory,
    val callFactory: RawCall.Factory,
    val responseConverter: Converter<ResponseBody, ResponseT>
) : ServiceMethod<ReturnT>() {
    /**
     * args are the same arguments given to invoke, so the suspend subclasses can read the
     * continuation from them.
     */
    abstract fun adapt(call: OkHttpCall<ResponseT>, args: Array<Any?>): ReturnT?

    override fun invoke(args: Array<Any?>): ReturnT? =
        adapt(OkHttpCall(requestFactory, args, callFactory, responseConverter), args)

    /** Адаптирует [call] с помощью [callAdapter]. */
    class CallAdapted<ResponseT, ReturnT>(
        requestFactory: RequestFactory,
        callFactory: RawCall.Factory,
        responseConverter: Converter<ResponseBody, ResponseT>,
        private val callAdapter: CallAdapter<ResponseT, ReturnT>
    ) : CallAdapterMethod<ResponseT, ReturnT>(requestFactory, callFactory, responseConverter) {
        // args are not used here; the result is whatever callAdapter.adapt returns.
        override fun adapt(call: OkHttpCall<ResponseT>, args: Array<Any?>): ReturnT? =
            callAdapter.adapt(call)
    }

    /** Адаптирует СУСПЕНД ЗАПРОС [call] с помощью [callAdapter], ожидая ответ целиком. */
    class SuspendAdapted<ResponseT>(
        requestFactory: RequestFactory,
        callFactory: RawCall.Factory,
        responseConverter: Converter<ResponseBody, ResponseT>,
        private val callAdapter: CallAdapter<ResponseT, Call<ResponseT>>
    ) : CallAdapterMethod<ResponseT, Any>(requestFactory, callFactory, responseConverter) {
        override fun adapt(call: OkHttpCall<ResponseT>, args: Array<Any?>): Any? {
            // The adapted call, not the raw OkHttpCall, is the one enqueued and handed to the
            // cancellation handler; it shadows the parameter of the same name.
            val call = callAdapter.adapt(call)
            // A suspend method receives its continuation as the last argument; an empty args array
            // would throw here, before the try.
            @Suppress("UNCHECKED_CAST")
            val continuation = args[args.size - 1] as Continuation<Any?>
            return try {
                // 1 — режим отменяемого ожидания
                val cancellable = CancellableContinuationImpl<Any?>(1, continuation.intercepted())
                // Registered before enqueue, so cancelling the coroutine while the request is in
                // flight reaches a handler that holds the call.
                cancellable.invokeOnCancellation(AwaitResponseCancellationHandler(call))
                call.enqueue(AwaitResponseCallback(cancellable))
                // getResult returns the value if the callback has already resumed, and otherwise
                // the suspension marker, which makes the caller suspend.
                cancellable.getResult()
            } catch (e: Exception) {
                // Failures while setting up or enqueueing go to suspendAndThrow with the original
                // continuation instead of leaving adapt directly.
                CallExtensions.suspendAndThrow(e, continuation)
            }
        }
    }

    /** Адаптирует СУСПЕНД тело [call] с помощью [callAdapter]. */
    class SuspendBodyAdapted<ResponseT>(
        requestFactory: RequestFactory,
        callFactory: RawCall.Factory,
        responseConverter: Converter<ResponseBody, ResponseT>,
        private val callAdapter: CallAdapter<ResponseT, Call<ResponseT>>
    ) : CallAdapterMethod<ResponseT, Any>(requestFactory, callFactory, responseConverter) {
        val isNullable: Boolean = false

        override fun adapt(call: OkHttpCall<ResponseT>, args: Array<Any?>): Any? {
            val call = callAdapter.adapt(call)
            @Suppress("UNCHECKED_CAST")
            val continuation = args[args.size - 1] as Continuation<Any?>
            return try {
                if (isNullable) {
                    // 1 — режим отменяемого ожидания
                    val cancellable = CancellableContinuationImpl<Any?>(1, continuation.intercepted())
                    cancellable.invokeOnCancellation(AwaitNullableCancellationHandler(call))
                    call.enqueue(AwaitNullableCallback(cancellable))
                    cancellable.getResult()
                } else {
                    // Same register-then-enqueue order as SuspendAdapted, but with
                    // AwaitCancellationHandler and AwaitCallback in place of the Response
                    // variants.
                    val cancellable = CancellableContinuationImpl<Any?>(1, continuation.intercepted())
                    cancellable.invokeOnCancellation(AwaitCancellationHandler(call))
                    call.enqueue(AwaitCallback(cancellable))
                    cancellable.getResult()
                }
            } catch (e: Exception) {
                CallExtensions.suspendAndThrow(e, continuation)
            }
        }
    }
}
