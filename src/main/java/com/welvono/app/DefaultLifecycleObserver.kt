/*
 * Lets an implementer override only the lifecycle callbacks it needs, because each of the six
 * callbacks has an empty default body.
 */
package com.welvono.app

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * [LifecycleObserver] whose lifecycle callbacks do nothing unless overridden.
 */
interface DefaultLifecycleObserver : LifecycleObserver {
    fun onCreate(owner: LifecycleOwner) {}

    fun onStart(owner: LifecycleOwner) {}

    fun onResume(owner: LifecycleOwner) {}

    fun onPause(owner: LifecycleOwner) {}

    fun onStop(owner: LifecycleOwner) {}

    fun onDestroy(owner: LifecycleOwner) {}
}
