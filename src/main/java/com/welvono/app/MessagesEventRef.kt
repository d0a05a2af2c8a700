/*
 * Function object that passes each messages event to the view model's onEvent.
 */
package com.welvono.app

class MessagesEventRef(private val receiver: MessagesViewModel) : (MessagesViewModel.Event) -> Unit {
    override fun invoke(event: MessagesViewModel.Event) {
        receiver.onEvent(event)
    }
}
