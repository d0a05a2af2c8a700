package com.welvono.platform.mvvmplus

/** A screen that handles the one-off events of its view model. */
interface EventHandlerView<Event : MvvmEvent> {
    fun handleEvent(event: Event)
}
