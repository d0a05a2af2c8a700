package com.welvono.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Restrictions of this process: each saved one is emitted to the collectors at that moment. */
class ModerationRestrictionRepository {
    private val restrictions = MutableSharedFlow<ModerationRestriction?>(extraBufferCapacity = 1)

    suspend fun saveRestriction(restriction: ModerationRestriction) {
        restrictions.emit(restriction)
    }

    fun getRestrictions(): Flow<ModerationRestriction?> = restrictions
}
