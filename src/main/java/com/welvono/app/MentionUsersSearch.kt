/*
 * Loads a page of users matching nickname, sorted by nickname, into a paging repository keyed by
 * that same nickname string. loadPage maps each returned DTO to a FeedThreadState and reports how
 * many it stored, while initialize marks that feed read.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Users
import kotlin.coroutines.cancellation.CancellationException

class MentionUsersSearch(private val nickname: String, private val usersApi: Users, private val mentionUsersPagingRepository: FeedRepository) :
    ChipsFeedSource2<FeedThreadState> {
    /**
     * A null content list counts as empty: the repository is still refreshed and the result is
     * success(0). Any exception other than cancellation becomes Result.failure.
     */
    override suspend fun loadPage(i: Int, i2: Int): Result<Int> {
        return try {
            // i and i2 pass straight through as the filter's first two arguments.
            val filter = usersApi.filter(i, i2, nickname, sortBy = Users.SortBy_filter.ESNNICKNAME)
            val content = filter.content ?: emptyList()
            val arrayList = ArrayList<FeedThreadState>(content.size)
            for (dto in content) {
                // A missing name, nickname or avatar becomes an empty string.
                arrayList.add(FeedThreadState(dto.id, dto.name ?: "", nickname = dto.nickName ?: "", avatarUrl = dto.avatar ?: ""))
            }
            mentionUsersPagingRepository.refreshFeed(feedType = nickname, list = arrayList)
            Result.success(arrayList.size)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun initialize() {
        mentionUsersPagingRepository.markRead(feedType = nickname)
    }
}
