package com.welvono.app

import androidx.recyclerview.widget.BatchingListUpdateCallback
import androidx.recyclerview.widget.ListUpdateCallback

/**
 * Passes a list differ's updates on to the adapter's callback, merged into as few calls as
 * possible; dispatch sends the last merged update.
 */
class ListUpdateDispatcher(target: ListUpdateCallback) : BatchingListUpdateCallback(target) {
    fun dispatch() = dispatchLastEvent()
}
