package com.welvono.app

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Emits every element of [channel] to [collector]; with [consume] the channel is cancelled when
 * emitting ends.
 */
object ChannelEmitter {
    @JvmStatic
    suspend fun <T> emitAll(collector: FlowCollector<T>, channel: ReceiveChannel<T>, consume: Boolean) =
        collector.emitAll(if (consume) channel.consumeAsFlow() else channel.receiveAsFlow())
}
