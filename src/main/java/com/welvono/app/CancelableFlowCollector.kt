/*
 * Runs a suspending block against a paging producer scope, after first registering a handler that
 * closes that producer when the given job completes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.welvono.app

import kotlinx.coroutines.Job
import androidx.paging.SimpleProducerScope

class CancelableFlowCollector<R>(
	private val channel: Job,
	private val block: suspend SimpleProducerScope<R>.() -> Unit,
) {

	suspend fun run(producer: SimpleProducerScope<R>) {
		channel.invokeOnCompletion(ProducerCloseHandler(producer))
		block.invoke(producer)
	}
}
