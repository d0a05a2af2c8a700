package com.welvono.app

/**
 * Both calls pass through to the repository unchanged, with no caching or checks.
 */
class ModerationRestrictionStore(
    val moderationRestrictionRepository: ModerationRestrictionRepository
) : ModerationRestrictionStoreApi {

    override suspend fun saveRestriction(restriction: ModerationRestriction) {
        moderationRestrictionRepository.saveRestriction(restriction)
    }

    override fun getRestrictions(): bt0<ModerationRestriction?> {
        return moderationRestrictionRepository.getRestrictions()
    }

}
