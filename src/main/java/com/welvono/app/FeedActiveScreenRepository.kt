package com.welvono.app

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether a feed screen is in front: the videos of the feeds play only while it is.
 */
class FeedActiveScreenRepository {
    private val active = MutableStateFlow(false)

    fun setActive(isActive: Boolean) {
        active.value = isActive
    }

    fun isActive(): Boolean = active.value

    fun observe(): StateFlow<Boolean> = active
}
