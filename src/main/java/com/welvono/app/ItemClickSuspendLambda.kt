/*
 * A suspend function object that emits Unit into the holder's eventChannel each time it is
 * invoked.
 */
package com.welvono.app

import kotlinx.coroutines.CoroutineScope

class ItemClickSuspendLambda(val holder: NotificationViewHolder) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        holder.eventChannel.emit(Unit)
    }
}
