package com.welvono.app

import androidx.lifecycle.LifecycleObserver

/**
 * The tags of child fragments still to be observed, and their observer (FragmentDetachListener).
 */
interface DetachOwner {
    val tags: MutableCollection<String?>
    val observer: LifecycleObserver
}
