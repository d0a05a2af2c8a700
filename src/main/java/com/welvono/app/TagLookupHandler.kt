/*
 * Maps a tag name to the owner's tag with that name and reports its id and name. Unknown names are
 * ignored, and with duplicate names the first match wins.
 */
package com.welvono.app


class TagLookupHandler(
    private val owner: RepeatShortEntity,
    private val callback: FeedItemViewHolder3.Actions,
) : (String) -> Unit {

    override fun invoke(tag: String) {
        val match = owner.tags.find { it.name == tag } ?: return
        callback.onTagClick(match.id, match.name)
    }
}
