package com.welvono.app

import kotlinx.coroutines.flow.FlowCollector

class ChannelCollector<T>(val channel: ChannelSender<T>) : FlowCollector<T> {
    /**
     * Values are sent in order. emit returns only after send does.
     */
    override suspend fun emit(value: T) {
        channel.send(value)
    }

}
