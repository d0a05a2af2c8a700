package com.welvono.app

class CancelableFlowCollector<R>(
	private val channel: ac1,
	private val block: suspend m33<R>.() -> Unit,
) {

	suspend fun run(producer: m33<R>) {
		// The close handler is passed to the channel before block runs.
		channel.Z(ChannelCloseHandler(producer))
		block.invoke(producer)
	}
}
