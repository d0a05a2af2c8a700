package com.welvono.app

/**
 * The badges a profile can show, fetched once and kept; fetchAll picks the badges with the given
 * ids.
 */
interface BadgesRepository {
    suspend fun fetch()

    fun fetchAll(ids: List<Long>): List<ProfileBadgeEntity>
}
