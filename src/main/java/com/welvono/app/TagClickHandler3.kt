/*
 * Finds the clicked tag name among the thread's tags and reports the first match's id and name;
 * unknown names do nothing.
 */
package com.welvono.app


class TagClickHandler3(
    private val thread: ProfileBookmark,
    private val listener: WidgetItemViewHolder.WidgetItemCallbacks
) : Function1<String, Unit> {
    override fun invoke(tag: String) {

        val hashTag = thread.tags.find { it.name == tag }
        hashTag?.let {
            listener.onTagClick(it.id, it.name)
        }

    }
}
