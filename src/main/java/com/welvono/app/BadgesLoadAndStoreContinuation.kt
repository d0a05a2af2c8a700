/*
 * Fetches a badge page through repository.profileBadges, stores it on the repository as
 * ProfileBadgeEntity values on success, logs any failure tagged with the scope's class name, and
 * returns the same Result.
 */
package com.welvono.app

import com.welvono.platform.services.models.PageProfileBadge
import kotlinx.coroutines.CoroutineScope

internal class BadgesLoadAndStoreContinuation(private val repository: ProfileBadgesRepositoryImpl) {
  suspend operator fun invoke(scope: CoroutineScope): Result<PageProfileBadge> {
    val result: Result<PageProfileBadge> = runCatching { repository.profileBadges.clientGetBadges() }
    // A page with null content stores an empty list, replacing the earlier badges.
    result.onSuccess { page ->
      repository.badges = page.content?.map { badge ->
        ProfileBadgeEntity(badge.id, badge.description, badge.cdnUrl, badge.createdAt, badge.updatedAt)
      } ?: emptyList()
    }
    result.exceptionOrNull()?.let { throwable ->
      Logger4.forest.tagAll(scope.javaClass.simpleName)
      Logger4.forest.error(throwable)
    }
    return result
  }
}
