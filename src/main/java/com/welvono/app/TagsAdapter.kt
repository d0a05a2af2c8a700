/*
 * Shows each TagsShortEntity in items as a row with its name and a count line, and passes the
 * entity to the listener when its row is tapped. getItemCount reads items directly, so whoever
 * changes the list must notify the adapter itself.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The tags found by the tags search, with their video counts; a tap opens the tag's feed. */
class TagsAdapter(private val listener: EventListener) : PagingAdapter(listener) {

    /** Callers fill this list and dispatch the changes themselves. */
    val items = ArrayList<TagsShortEntity>()

    class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tagNameTextView)
        val count: TextView = view.findViewById(R.id.tagCountTextView)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        TagViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_tag, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val tag = items[position]
        // The cast holds because onCreateViewHolder above creates only TagViewHolder.
        with(holder as TagViewHolder) {
            name.text = tag.name
            // The format string gets two arguments: the tag's count and the search_tags_video
            // string.
            count.text = itemView.context.getString(
                R.string.search_tag_count,
                tag.count,
                itemView.context.getString(com.welvono.platform.strings.R.string.search_tags_video)
            )
            // The click listener is set again on every bind, so a recycled row reports the tag it
            // shows now.
            itemView.setOnClickListener { listener.onEvent(tag) }
        }
    }
}
