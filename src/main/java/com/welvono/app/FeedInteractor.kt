/*
 * Coordinates feed screens with player and content stores. Activating a screen restores its saved
 * player positions before marking the screen active. Loading an item polls the content source
 * every 10 seconds until cancelled, storing the item and its replies and dropping the screen's
 * current-item entry on each pass.
 */
package com.welvono.app

import kotlinx.coroutines.delay

/**
 * Interactor channel for feed.
 * - manage feed availability by screens
 */
class FeedInteractor(
	private val feedCurrentItemUseCase: FeedCurrentItemUseCase,
	private val contentRepliesUseCase: ContentRepliesUseCase,
	private val contentRepository: ContentRepository,
	private val feedActiveScreenRepository: FeedActiveScreenRepository,
	private val feedPlayerRepository: FeedPlayerRepository,
	private val feedPlayerStateRepository: FeedPlayerStateRepository,
) : FeedUseCase {

	override suspend fun setIsActiveScreen(screenName: String, isActive: Boolean) {
		if (isActive) {
			// IMPORTANT обновляем позиции плееров на сохраненные
			val videos = feedPlayerStateRepository.getPlayerStates(screenName)
				.map { (vid, _) -> vid }
			// Only the first component of each saved player state is kept, and an empty list skips
			// the restore call.
			if (videos.isNotEmpty()) feedPlayerRepository.restorePositions(videos)
		}

		feedActiveScreenRepository.setActive(isActive)
	}

	override suspend fun loadFeedItem(screenName: String, id: Long) {
		// reload the item every 10 seconds, also after failures
		while (true) {
			try {
				val chipz = contentRepository.getVideoUser(id)

				contentRepository.insertContentData(chipz, false)

				contentRepliesUseCase.fetchById(id)
				feedCurrentItemUseCase.deleteItem(screenName)
			} catch (e: Throwable) {
				Logger.forest.tagAll(javaClass.simpleName)
				Logger.forest.error(e)
			}

			delay(10000)
		}
	}
}
