package com.welvono.app

import com.welvono.app.ProfileBookmark as MentionUserItem

internal class IdFilterPredicate(private val id: Long) : (MentionUserItem) -> Boolean {
    /**
     * Matches only items whose id equals the given id exactly.
     */
    override fun invoke(item: MentionUserItem): Boolean = item.id == id
}
