package com.welvono.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Passes each request refused for moderation on to the main screen, which shows the restriction.
 */
class ModerationRestrictionUseCase {

    private val restrictions = MutableSharedFlow<RestrictionRequest>(extraBufferCapacity = 1)

    suspend operator fun invoke(request: RestrictionRequest) {
        restrictions.emit(request)
    }

    fun restrictionFlow(): Flow<RestrictionRequest> = restrictions
}
