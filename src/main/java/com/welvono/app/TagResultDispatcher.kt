/*
 * Finds the clicked tag by name among the bookmark's tags and reports its id and name.
 */
package com.welvono.app

import com.welvono.app.PostViewHolder.PostActions

class TagResultDispatcher(
    private val state: ProfileBookmark,
    private val callback: PostActions,
) : (String) -> Unit {

    override fun invoke(tag: String) {
        // For duplicate names the first match wins, and an unknown name does nothing.
        state.tags.firstOrNull { it.name == tag }
            ?.run { callback.onTagClick(id, name) }
    }
}
