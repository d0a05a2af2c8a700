/*
 * Passes the id and name of the owner's first tag whose name equals the clicked string to
 * onItemClicked; no match does nothing.
 */
package com.welvono.app

import kotlin.jvm.internal.Lambda

class TagMatchHandler(
    val tagsOwner: TopicalWidgetEntity,
    val callback: VideoItemViewHolder.VideoItemActions
) : Lambda<Unit>(1),
    Function1<String, Unit> {

    override fun invoke(tag: String) {
        tagsOwner.tags.firstOrNull { it.name == tag }?.let { match ->
            callback.onItemClicked(match.id, match.name)
        }
    }
}
