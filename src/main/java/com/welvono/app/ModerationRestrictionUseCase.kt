package com.welvono.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * AuthInterceptor reports each request refused with 403; MainActivity's observer opens the
 * moderation restriction sheet for each report.
 */
class ModerationRestrictionUseCase(private val store: ModerationRestrictionStoreApi) {
    suspend operator fun invoke(request: RestrictionRequest) {
        store.saveRestriction(ModerationRestriction(request.url))
    }

    fun restrictionFlow(): Flow<ModerationRestriction> = store.getRestrictions().filterNotNull()
}
