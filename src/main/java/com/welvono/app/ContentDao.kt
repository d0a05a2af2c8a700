package com.welvono.app

abstract class ContentDao : SuspendingSession() {
    abstract suspend fun getCachedContent(id: Long): ContentChipzWithLikesData?

    abstract suspend fun deleteContentById(id: Long)

    abstract suspend fun countContent(id: Long): Int

    abstract fun getFeedItems(id: Long): ArrayList<ContentChipzWithAssetsAndLikesData>

    /**
     * Insert new content, or replace the cached copy when the new one has a higher likes or child count, another
     * theme or comment count, or a like the cached copy lacks. Counts and like state are merged with the cached copy.
     */
    suspend fun upsertIfNeeded(
        content: ContentChipzData,
        likesCount: Int
    ) {
        val existingContent = getCachedContent(content.id)
        val (newShouldReplace, newLikeCount, newChildCount,
            newIsLiked) = if (existingContent != null) {
            val cached = existingContent.contentChipzData
            val cachedLikesCount = cached.likeCount
            val cachedChildCount = cached.contentChildCount
            val newData = content.contentChildCount
            // Counts never drop and a like is never undone. Example: cached 5 likes, 2 children,
            // liked; new 3 likes, 4 children, unliked. This replaces and stores 5 likes, 4
            // children, liked.
            MergedData(
                likesCount > cachedLikesCount || newData > cachedChildCount
                    || cached.theme != content.theme || cached.commentCount != content.commentCount
                    || !cached.isLiked && content.isLiked,
                if (likesCount > cachedLikesCount) likesCount else cachedLikesCount,
                if (newData > cachedChildCount) newData else cachedChildCount,
                cached.isLiked || content.isLiked
            )
        } else {
            // Without a cached copy, the content is always inserted with the given likes count and
            // its own child count and like state.
            MergedData(true, likesCount, content.contentChildCount, content.isLiked)
        }

        // When nothing would change, no write happens.
        if (newShouldReplace) {
            insert(
                content.copy(
                    likeCount = newLikeCount,
                    isLiked = newIsLiked,
                    contentChildCount = newChildCount
                )
            )
        }
    }

    abstract suspend fun updateLiked(id: Long, isLiked: Boolean)

    abstract suspend fun updateLikesCount(id: Long, isLiked: Boolean, likesCount: Int): Int

    abstract suspend fun updateCounts(id: Long, count: Int): ContentChipzRichData?

    abstract suspend fun insertContent(id: Long): ContentChipzRichData?

    /**
     * Result of merging new content with its cached copy.
     */
    data class MergedData(val newShouldReplace: Boolean, val likesCount: Int, val childCount: Int, val isLiked: Boolean)
}
