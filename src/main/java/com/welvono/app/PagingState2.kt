package com.welvono.app

import androidx.paging.PagingConfig
import androidx.paging.PagingSource.LoadResult

public class PagingState2<Key : Any, Value : Any>(
    val pages: List<LoadResult.Page<Key, Value>>,
    val anchorPosition: Int?,
    val config: PagingConfig,
    val leadingPlaceholderCount: Int,
) {
    /**
     * Returns the loaded [r72.b.b_2] that contains [index], or `null` if all loaded pages are empty.
     * Indices before the loaded range map to the first page, indices after it to the last one.
     */
    public fun getPageForIndex(index: Int): LoadResult.Page<Key, Value>? {
        // This also covers an empty list, since all() is then true, so pages.last() below never
        // throws.
        if (pages.all { it.data.isEmpty() }) return null

        // Skip the leading placeholders, then walk through the pages until the index fits.
        var indexInPages = index - leadingPlaceholderCount
        // Example: with page sizes 3 and 4, 2 placeholders and index 7, indexInPages starts at 5,
        // drops to 2 after page 0, and page 1 fits.
        pages.forEachIndexed { pageIndex, page ->
            if (indexInPages > page.data.indices.last && pageIndex <= pages.indices.last) {
                // An empty page has indices.last of -1, so any non-negative index skips it.
                indexInPages -= page.data.size
            } else {
                // A negative index is still inside the leading placeholders, so it maps to the
                // first page.
                return if (indexInPages < 0) pages.firstOrNull() else page
            }
        }
        // Return last loaded page
        return pages.last()
    }

    override fun equals(other: Any?): Boolean {
        if (other is PagingState2<*, *>) {
            return pages == other.pages &&
                anchorPosition == other.anchorPosition &&
                config == other.config &&
                leadingPlaceholderCount == other.leadingPlaceholderCount
        }

        return false
    }

    /**
     * This uses the same four fields as equals, so equal states hash alike.
     */
    override fun hashCode(): Int {
        return pages.hashCode() +
            (anchorPosition?.hashCode() ?: 0) +
            config.hashCode() +
            leadingPlaceholderCount.hashCode()
    }

    override fun toString(): String {
        return "PagingState(" +
            "pages=$pages, " +
            "anchorPosition=$anchorPosition, " +
            "config=$config, " +
            "leadingPlaceholderCount=$leadingPlaceholderCount)"
    }
}
