/*
 * Keeps one FeedThreadProcessor per nickname. It builds a MentionUsersSearch on the first request
 * and reuses the result after that.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Users

class MentionUserCache(val usersApi: Users, val mentionUsersSnapshotRepository: FeedRepository
) : PagingProcessorRepository2 {
	var cache = mutableMapOf<String, FeedThreadProcessor>()
	/**
	 * Entries are never removed, so the map grows with each distinct nickname.
	 */
	override fun getMentionUser(nickname: String): FeedThreadProcessor = cache[nickname] ?: kotlin.run {
		val search = MentionUsersSearch(nickname, usersApi = usersApi, mentionUsersSnapshotRepository)
		val data = FeedThreadProcessor(search)
		cache[nickname] = data
		data
	}
}
