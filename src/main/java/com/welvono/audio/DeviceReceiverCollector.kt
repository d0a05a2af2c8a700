package com.welvono.audio

import kotlinx.coroutines.flow.distinctUntilChanged

/** Forwards device changes to the observer's callback, skipping pairs with the same device ids. */
suspend fun AudioDeviceLifecycleObserver.collectDeviceChanges() {
    // Mirrors AudioDevicesPair.equals, so a change to micEnabled alone is not forwarded.
    eventFlow.distinctUntilChanged({ o,p -> (o?.micHeadset?.id == p?.micHeadset?.id) && (o?.phones?.id == p?.phones?.id) && (o?.micOnDevice?.id == p?.micOnDevice?.id) })
        .collect(PairCallbackCollector(this))
}
