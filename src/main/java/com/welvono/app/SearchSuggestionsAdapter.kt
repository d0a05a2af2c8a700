/*
 * Lists search suggestions from the public items list, each row showing its searchString and an
 * icon for its kind. On bind, the item's kind picks both the icon and a click handler that
 * forwards searchString to the matching SearchSuggestionActions method. Rows are inflated from
 * item_discover_often_search, and their two child views are looked up by id into a
 * FeedItemBinding.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

class SearchSuggestionsAdapter(
    private val actions: SearchSuggestionActions
) : RecyclerView.Adapter<FeedViewHolder>() {
    override fun getItemCount(): Int = items.size

    /**
     * Both getItemCount and onBindViewHolder read this list by position.
     */
    val items: ArrayList<SearchQuery> = ArrayList()

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        holder.run {
            val item = items[position]

            binding.run {
                text.setText(item.searchString)

                val context = root.context
                // The when covers the three SearchQuery kinds, so every item gets an icon and a
                // handler.
                val (icon, onClick) = when (item) {
                    is SearchQuery.HashTag -> {
                        com.welvono.platform.uikit.R.drawable.ic_hashtag_20dp to { _: View ->
                            actions.onTagSuggestionClick(item.searchString)
                        }
                    }
                    is SearchQuery.User -> com.welvono.platform.uikit.R.drawable.ic_user_20dp to { _: View ->
                        actions.onUserSuggestionClick(item.searchString)
                    }
                    is SearchQuery.Topic -> com.welvono.platform.uikit.R.drawable.ic_search_20dp to { _: View ->
                        actions.onThreadSuggestionClick(item.searchString)
                    }
                }

                binding.icon.setImageDrawable(ContextCompat.getDrawable(context, icon))

                // The listener is set on each bind, so a recycled row calls the handler for its
                // current item.
                root.setOnClickListener {
                    onClick(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        val from = LayoutInflater.from(parent.context)
        val view = from.inflate(R.layout.item_discover_often_search, parent, false)

        // missingId names the view checked last. If the icon is found but the text view is not,
        // the exception names oftenSearchTextView.
        var missingId = R.id.oftenIconImageView
        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.oftenIconImageView)
        if (icon != null) {
            missingId = R.id.oftenSearchTextView
            val text = ViewBindings.findChildViewById<TextView>(view, R.id.oftenSearchTextView)
            if (text != null) {
                val feedItemBinding = FeedItemBinding(view as ConstraintLayout, icon, text)

                return FeedViewHolder(binding = feedItemBinding, actions)
            }
        }
        // A required child view is missing from the inflated layout
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Adds no members of its own to FeedViewHolder.FeedItemActions.
     */
    interface SearchSuggestionActions : FeedViewHolder.FeedItemActions
}
