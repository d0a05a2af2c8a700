package com.welvono.app

/**
 * The profile tab last chosen for each user, so a profile opens again on the same tab.
 */
class ProfileStateRepository {
    private val tabs = HashMap<Long, Int>()

    fun set(index: Int, userId: Long) {
        tabs[userId] = index
    }

    /**
     * 0, the first tab, for a profile not opened before.
     */
    fun indexOf(userId: Long): Int = tabs[userId] ?: 0
}
