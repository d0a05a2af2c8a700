/*
 * Loads pages of original videos for a profile, maps them to positioned bookmarks, saves each page
 * to the snapshot repository and returns how many items it got. initialize clears that repository,
 * so call it before the first page to start a fresh snapshot.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Content

internal class ProfileChipzLoader(
	private val userId: Long?,
	private val contentApi: Content,
	private val profileThreadsSnapshotRepository: ProfileThreadsSnapshotRepository,
) : ChipsFeedSource2<ProfileBookmark> {

	/**
	 * Any exception from the API, the mapper or the repository is caught and returned as a failed
	 * Result.
	 */
	override suspend fun loadPage(
		offset: Int,
		limit: Int,
	): Result<Int> = runCatching {
		// The API call without an id is used when userId is null. A null content list counts as an
		// empty page, so an empty list is saved and the result is 0.
		val response = if (userId == null) {
			contentApi.byUserVideo(
				limit,
				offset,
				Content.ContentSubtype_byUserVideo.ESNoriginal
			)
		} else {
			contentApi.byUserIdVideo(
				userId,
				limit,
				offset,
				Content.ContentSubtype_byUserIdVideo.ESNoriginal
			)
		}.content ?: emptyList()

		// Positions continue from offset: with offset 20, the third item gets position 22.
		response.mapIndexed { index, dto ->
			ProfileBookmark.of(
				chipz = ChipzWithParentMapper.mapFrom(dto),
				position = index + offset,
			)
		}.also {
			profileThreadsSnapshotRepository.save(
				threads = it,
			)
		}.size
	}

	override suspend fun initialize() {
		profileThreadsSnapshotRepository.clear()
	}
}
