package com.welvono.app

import androidx.paging.Pager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * State shared by the followers and following screens: whose lists are open, their pagers and
 * their counts. The profile screen keeps the signed-in user's two counts here as well.
 */
class SubscriptionsStorage {
    /**
     * The user whose lists are shown, and the signed-in user. Counters follow a subscribe or
     * unsubscribe only while both are the same user.
     */
    private var shownUserId: Long = 0
    private var currentUserId: Long = 0

    private val followersPager = MutableSharedFlow<Pager<Int, UserShortDto>>(replay = 1)
    private val followingPager = MutableSharedFlow<Pager<Int, UserShortDto>>(replay = 1)

    private val followersCount = MutableStateFlow<Int?>(null)
    private val followingCount = MutableStateFlow<Int?>(null)

    /**
     * Totals of the current search; null while no search text is set.
     */
    private val followersSearchCount = MutableStateFlow<Int?>(null)
    private val followingSearchCount = MutableStateFlow<Int?>(null)

    fun reset(userId: Long) {
        shownUserId = userId
        followersSearchCount.value = null
        followingSearchCount.value = null
    }

    fun setUserId(userId: Long) {
        currentUserId = userId
    }

    fun revision(): Long = shownUserId

    fun currentRevision(): Long = currentUserId

    suspend fun replaceFollowers(pager: Pager<Int, UserShortDto>) = followersPager.emit(pager)

    suspend fun replaceFollowing(pager: Pager<Int, UserShortDto>) = followingPager.emit(pager)

    fun pagers(): Flow<Pager<Int, UserShortDto>> = followersPager

    fun pagerUpdates(): Flow<Pager<Int, UserShortDto>> = followingPager

    fun setFilteredCount(total: Int?) {
        followersSearchCount.value = total
    }

    fun setSearchTotal(total: Int?) {
        followingSearchCount.value = total
    }

    fun observeCount(): Flow<Int?> = followersSearchCount

    fun totalUpdates(): Flow<Int?> = followingSearchCount

    fun updateFollowers(count: Int) {
        followersCount.value = count
    }

    fun updateFollowing(count: Int) {
        followingCount.value = count
    }

    /**
     * The count flows emit once a count is known, and again on every change.
     */
    fun followers(): Flow<Int> = followersCount.filterNotNull()

    fun following(): Flow<Int> = followingCount.filterNotNull()
}
