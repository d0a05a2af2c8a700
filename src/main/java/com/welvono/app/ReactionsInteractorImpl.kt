/*
 * A thin layer that forwards like paging and like changes to the repository.
 */
package com.welvono.app

import kotlinx.coroutines.flow.Flow

class ReactionsInteractorImpl(
	private val reactionsRepository: ReactionsRepository,
) : ReactionsUseCase {
	override fun pages(): Flow<PageRange> = reactionsRepository.getLikeFlow()

	/**
	 * The repository takes reactionId first, reversed from this method's parameter order, and its
	 * Result is returned unchanged.
	 */
	override suspend fun changeLike(contentId: Long, reactionId: Long, like: Boolean): Result<Unit> =
		if (like) reactionsRepository.sendLike(reactionId, contentId)
		else reactionsRepository.deleteLike(reactionId, contentId)
}
