/*
 * Forwards each messages-screen event to the view model's onEvent handler.
 */
package com.welvono.app

import com.welvono.app.MessagesViewModel

class MessagesEventHandler(private val receiver: MessagesViewModel) : (MessagesViewModel.Event) -> Unit {
    override fun invoke(event: MessagesViewModel.Event) {
        receiver.onEvent(event)
    }
}
