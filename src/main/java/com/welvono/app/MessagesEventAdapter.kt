/*
 * Lets a MessagesViewModel's onEvent be passed wherever an event callback function is expected.
 */
package com.welvono.app

class MessagesEventAdapter(
    private val receiver: MessagesViewModel,
) : (MessagesViewModel.Event) -> Unit {
    override operator fun invoke(p1: MessagesViewModel.Event) {
        receiver.onEvent(p1)
    }
}
