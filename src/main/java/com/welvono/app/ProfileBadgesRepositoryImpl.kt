/*
 * Keeps profile badges in memory. fetch runs BadgesLoadAndStoreContinuation on IO with this
 * repository and the coroutine scope, while fetchAll filters whatever badges holds.
 */
package com.welvono.app

import com.welvono.platform.services.apis.GettingProfileBadges
import com.welvono.platform.stdlib.IO
import kotlinx.coroutines.withContext

internal class ProfileBadgesRepositoryImpl(
    internal val profileBadges: GettingProfileBadges,
) : BadgesRepository {

    /**
     * Starts empty, so fetchAll before any fetch returns an empty list.
     */
    internal var badges: List<ProfileBadgeEntity>? = emptyList()

    override suspend fun fetch() {
        withContext(IO) {
            BadgesLoadAndStoreContinuation(this@ProfileBadgesRepositoryImpl)(this)
        }
    }

    override fun fetchAll(ids: List<Long>): List<ProfileBadgeEntity> {
        // A null cache yields an empty list, and ids that match no badge are simply dropped.
        return badges?.filter { it.id in ids } ?: emptyList()
    }
}
