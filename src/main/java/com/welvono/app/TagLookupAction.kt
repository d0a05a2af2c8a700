/*
 * Callback that finds the owner's first tag with the given name and reports its id and name as
 * edited; an unknown name does nothing.
 */
package com.welvono.app

class TagLookupAction(
    val owner: ThreadsShortEntity,
    val callback: WidgetViewHolder.WidgetActions
) : Function1<String, Unit> {
    override fun invoke(tag: String) {
        val match = owner.tags.find { it.name == tag }
        if (match != null) {
            callback.onItemEdited(match.id, match.name)
        }
    }
}
