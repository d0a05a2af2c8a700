package com.welvono.app

/** The sections of a discover screen, with their videos or banners. */
interface DiscoverThemesRepository {
    suspend fun getDiscover(screenId: String): Result<List<Section>>
}
