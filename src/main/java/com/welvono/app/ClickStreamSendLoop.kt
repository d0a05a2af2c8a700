/*
 * Flushes the click-stream sender every ten seconds for as long as the given scope stays active;
 * any exception stops the loop and is logged.
 */
package com.welvono.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class ClickStreamSendLoop(
    private val sender: ClickStreamSender
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        try {
            while (coroutineScope.isActive) {
                // The wait comes before each send, so the first send happens ten seconds after run
                // starts.
                delay(10000)
                sender.sendImmediately()
            }
        } catch (e: Exception) {
            Logger2.tag(sender.javaClass.simpleName)
            Logger2.error(e)
        }
    }
}
