@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.channels.ProducerScope

/**
 * Suspend function that collects this flow into the given producer scope.
 */
public val <T> ChannelFlow<T>.collectToFun: suspend (ProducerScope<T>) -> Unit
    get() = collectToFun
