/*
 * Function object that forwards every event it receives to the messages view model's onEvent.
 */
package com.welvono.app

import com.welvono.app.MessagesViewModel

class MessagesEventInvoker(private val messagesViewModel: MessagesViewModel) :
    Function1<MessagesViewModel.Event, Unit> {

    override fun invoke(event: MessagesViewModel.Event) {
        messagesViewModel.onEvent(event)
    }
}
