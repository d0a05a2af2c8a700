/*
 * On the IO dispatcher, reads a discover screen id from the subscription config and fetches that
 * screen's sections. It then sets isMine on each widget of the discover sections from the
 * blocked-user check.
 */
package com.welvono.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DiscoverThemesInteractor(
    @JvmField val discoverRepo: DiscoverThemesRepository,
    @JvmField val configsDataSource: SubscriptionConfigsDataSource,
    @JvmField val fakeBlockedUsersUseCase: FakeBlockedUsersUseCase,
) : SearchRepository {

    override suspend fun getDiscover() = withContext(Dispatchers.IO) {
        // A failed config load is rethrown by getOrThrow. A missing key gives an empty id.
        val id: String = configsDataSource.getConfig(false).getOrThrow().properties.getOrDefault("discover_screen_id", "")
        // An empty id skips the fetch, and a failed fetch gives an empty list as well.
        val themes = if (id.isNotEmpty()) discoverRepo.getDiscover(id).getOrNull() ?: emptyList() else emptyList()
        themes
            .map {
                // Sections of any other type pass through unchanged.
                when (it) {
                    is Section.DiscoverSectionEntity -> {
                        val widgets = it.widgets.map { theme ->
                            theme.copy(
                                isMine = fakeBlockedUsersUseCase.isBlocked(theme.userId),
                            )
                        }
                        it.copy(
                            widgets = widgets,
                        )
                    }
                    else -> it
                }
            }
    }
}
