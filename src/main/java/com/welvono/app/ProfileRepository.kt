/*
 * Loads user profiles from the users API and adds their badges. For the current user, it also
 * refreshes follower and following totals into subscription storage, reads them back and caches
 * the combined profile. Errors come back as a failed Result, or as false for unsubscribing.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Subscriptions
import com.welvono.platform.services.apis.Users
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class ProfileRepository(
	logoutUseCase: LogoutUseCase,
	private val userApi: Users,
	private val subscriptionsApi: Subscriptions,
	private val currentProfileRepository: CurrentProfileRepository,
	private val badgesRepository: BadgesRepository,
	private val subscriptionsStorage: SubscriptionsStorage,
	private val subscriptionApi: Subscriptions,
) {

	private suspend fun refreshFollowers(id: Long, page: Int) {
		// Only the response total is kept, and a missing total is stored as 0.
		val followersResponse = subscriptionApi.followersByUserId(id, page, 0, null, null)
		subscriptionsStorage.updateFollowers(followersResponse.total?.toInt() ?: 0)
	}

	private suspend fun refreshFavourites(id: Long, page: Int) {
		val followersResponse = subscriptionApi.favouritesByUserId(id, page, 0)
		subscriptionsStorage.updateFollowing(followersResponse.total?.toInt() ?: 0)
	}

	suspend fun getExternalProfile(userId: Long): Result<ProfileChips> {
		return runCatching {
			ProfileMapper.map(userApi.info(id = userId)).let { item ->
				val badges = badgesRepository.fetchAll(item.profileBadges ?: emptyList())
				item.copy(
					profileBadgeModels = badges
				)
			}
		}
	}

	suspend fun getProfile(): Result<ProfileChips> {
		return runCatching {
			ProfileMapper.map2(userApi.getUser()).let { item ->
				val badges = badgesRepository.fetchAll(item.profileBadges ?: emptyList())
				withContext(Dispatchers.IO) {
					refreshFollowers(item.id, 1)
					refreshFavourites(item.id, 1)
				}

				// The counts are read from storage after both refreshes finish, so the profile
				// carries whatever storage holds at that moment.
				val followings = subscriptionsStorage.following().first()
				val followers = subscriptionsStorage.followers().first()
				val copy = item.copy(
					profileBadgeModels = badges,
					countFollowings = followings,
					countFollowers = followers
				)
				// The cache is updated only when every earlier step succeeded. Any exception
				// before this point skips it and yields a failed Result.
				currentProfileRepository.update(copy)
				copy
			}
		}
	}

	suspend fun unSubscribe(userId: Long): Boolean {
		return runCatching {
			subscriptionsApi.unSubscribe(userId)
		}.map { true }
			.getOrElse { false }
	}
}
