/*
 * Receives items from the actor's channel one at a time and hands each to its consumer. It returns
 * once the shared active count drops to zero, and it requires a positive count when it starts.
 */
package com.welvono.app

import kotlinx.coroutines.ensureActive

suspend fun <T> ActorOfferCoroutine(actor: MessageActor<T>) {
    check(actor.activeCount.get() > 0)
    while (true) {
        actor.scope.coroutineContext.ensureActive()
        val item = actor.channel.receive()
        actor.consumer(item)

        val activeCount = actor.activeCount.decrementAndGet()
        if (activeCount == 0) {
            return
        }
    }
}
