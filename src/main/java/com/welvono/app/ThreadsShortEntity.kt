/*
 * Holds a thread summary: id, privacy mode, counters, optional description and cover, author,
 * tags, date and a search query string.
 */
package com.welvono.app

import java.time.OffsetDateTime

data class ThreadsShortEntity(
	val id: Long,
	val privacyMode: ThreadPrivacyMode,
	val likes: Int,
	val viewsCount: Int,
	val countRepeats: Int,
	val description: String?,
	val cover: String?,
	val commentsCount: Int,
	val user: UserShortEntity,
	val tags: List<TagEntity>,
	val date: OffsetDateTime,
	val searchQuery: String,
)
