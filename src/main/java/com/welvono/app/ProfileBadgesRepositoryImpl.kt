package com.welvono.app

import com.welvono.platform.services.apis.GettingProfileBadges
import com.welvono.platform.stdlib.IO
import kotlinx.coroutines.withContext

internal class ProfileBadgesRepositoryImpl(
    private val profileBadges: GettingProfileBadges,
) : ProfileBadgesRepository {

    /**
     * Starts empty, so fetchAll before any fetch returns an empty list.
     */
    private var badges: List<ProfileBadgeEntity>? = emptyList()

    override suspend fun fetch() {
        withContext(IO) {
            // A failed request clears cached badges instead of keeping older ones.
            profileBadges.execute().fold(
                ifLeft = { badges = emptyList() },
                ifRight = { badges = it }
            )
        }
    }

    /**
     * Result follows cache order, not ids order. Unknown ids are dropped, and duplicate ids add
     * nothing.
     */
    override fun fetchAll(ids: List<String>): List<ProfileBadgeEntity> {
        return badges?.filter { it.id in ids } ?: emptyList()
    }
}
