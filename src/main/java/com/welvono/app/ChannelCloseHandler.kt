package com.welvono.app

class ChannelCloseHandler<R>(
	private val producer: m33<R>,
) : Function1<Throwable?, Unit> {

	/**
	 * The cause is ignored, so every close makes the same call.
	 */
	override fun invoke(p1: Throwable?) {
		producer.w(null)
	}
}
