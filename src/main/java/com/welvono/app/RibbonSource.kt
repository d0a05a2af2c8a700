package com.welvono.app

import com.welvono.platform.services.apis.Feed

/**
 * The discover feed's checked feed id over the ribbon (the Feed API), the type SearchComponent
 * builds for it: the id the screen was opened with once the ribbon serves that feed, else null.
 */
class RibbonSource(private val feedApi: Feed) : CheckedFeedIdUseCase {
    override suspend fun fetch(feedId: String): String? =
        runCatching { feedApi.getVideo11(feedId, limit = 1) }.map { feedId }.getOrNull()
}
