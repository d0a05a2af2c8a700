/*
 * Passes saving and reading of moderation restrictions straight to ModerationRestrictionRepository
 * with no added logic; getRestrictions returns the repository's flow, which may emit null.
 */
package com.welvono.app

import kotlinx.coroutines.flow.Flow

class ModerationRestrictionStore(
    val moderationRestrictionRepository: ModerationRestrictionRepository
) : ModerationRestrictionStoreApi {

    override suspend fun saveRestriction(restriction: ModerationRestriction) {
        moderationRestrictionRepository.saveRestriction(restriction)
    }

    override fun getRestrictions(): Flow<ModerationRestriction?> {
        return moderationRestrictionRepository.getRestrictions()
    }

}
