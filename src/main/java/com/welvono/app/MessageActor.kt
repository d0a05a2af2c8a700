/*
 * Runs messages one at a time. dispatch puts each message in an unbounded channel, and the atomic
 * counter launches a consumer coroutine in scope only when it rises from zero; that loop takes one
 * message per decrement until the count is back to zero. When the scope's job completes,
 * onComplete runs first and then every message still queued is passed to onUndeliveredElement.
 */
package com.welvono.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

class MessageActor<T>(
	val scope: CoroutineScope,
	onComplete: (Throwable?) -> Unit,
	onUndeliveredElement: (T) -> Unit,
	consumeMessage: suspend (T) -> Unit
) {
	val consumer: suspend (T) -> Unit = consumeMessage
	val channel: Channel<T> = Channel(Int.MAX_VALUE)
	val activeCount = AtomicInteger(0)

	init {
		scope.coroutineContext[Job]?.invokeOnCompletion { exceptionWrapper ->
			onComplete(exceptionWrapper)

			do {
				val m = this.channel.tryReceive().getOrNull()
				if (m != null) {
					onUndeliveredElement(m)
				}
			}
			while (m != null)
		}
	}

	fun dispatch(value: T) {
		val result = this.channel.trySend(value)
		if (result.isClosed) {
			throw result.exceptionOrNull() ?: ClosedSendChannelException("Channel was closed normally")
		} else if (result.isFailure) {
			throw IllegalStateException("Check failed.")
		} else {
			// Only the first pending message starts the consumer loop
			if (this.activeCount.getAndIncrement() == 0) {
				scope.launch {
					do {
						// The counter is incremented before the loop can run, so each receive
						// matches one dispatch; e.g. three quick dispatches make the loop run
						// three times.
						consumer(channel.receive())
					} while (activeCount.decrementAndGet() != 0)
				}
			}
		}
	}
}
