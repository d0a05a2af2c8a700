@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.welvono.app

import kotlinx.coroutines.Job as ac1
import androidx.paging.SimpleProducerScope as m33

class CancelableFlowCollector<R>(
	private val channel: ac1,
	private val block: suspend m33<R>.() -> Unit,
) {

	suspend fun run(producer: m33<R>) {
		// The close handler is passed to the channel before block runs.
		channel.invokeOnCompletion(ProducerCloseHandler(producer))
		block.invoke(producer)
	}
}
