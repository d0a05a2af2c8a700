package com.welvono.app

import kotlinx.coroutines.CoroutineScope

/**
 * Loads the part of the requested range that is not stored yet, then returns the whole range.
 */
class RunLoadingResultLambda(
  private val repository: TypedFeedPagingDataProcessorImpl,
  private val loadOffset: Int,
  private val contentCount: Int
) : suspend (CoroutineScope) -> Result<List<SimpleFeedItem>> {
  override suspend fun invoke(scope: CoroutineScope): Result<List<SimpleFeedItem>> = with(repository) {
    // Count of items already stored from loadOffset. Only the rest of the range is fetched.
    val loadedCount = contentRepository.a(feedKey, loadOffset, contentCount)
    if (loadedCount != contentCount) {
      val offset = loadOffset + loadedCount
      // Example: offset 20, count 10, 4 stored, so 6 items are fetched starting at 24.
      val response = fetchChipsPage(offset, contentCount - loadedCount)
      saveFeedPage(offset, response)
    }
    // Always reads the full range from storage, whether or not a fetch happened.
    fetchContentList(loadOffset, contentCount)
  }
}
