package com.welvono.app

import kotlinx.coroutines.flow.Flow

/** Keeps the moderation restrictions that requests ran into and tells about new ones. */
interface ModerationRestrictionStoreApi {
    suspend fun saveRestriction(restriction: ModerationRestriction)
    fun getRestrictions(): Flow<ModerationRestriction?>
}
