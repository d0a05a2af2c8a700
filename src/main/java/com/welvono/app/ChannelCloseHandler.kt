/*
 * Completion callback that closes the wrapped paging producer without a cause, ignoring whatever
 * throwable it receives.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.welvono.app

import androidx.paging.SimpleProducerScope

class ProducerCloseHandler<R>(
	private val producer: SimpleProducerScope<R>,
) : Function1<Throwable?, Unit> {

	override fun invoke(p1: Throwable?) {
		producer.close(null)
	}
}
