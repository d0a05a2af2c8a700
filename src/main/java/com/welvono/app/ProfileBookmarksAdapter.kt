package com.welvono.app

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvono.app.ProfileBookmarksAdapter.BookmarksActions
import com.welvono.platform.uikit.databinding.WidgetItemBinding

class ProfileBookmarksAdapter(
  actions: BookmarksActions
) : BasePagingAdapter<PostViewHolder>(actions) {

  /**
   * The actions parameter is also kept as a BookmarksActions, so each PostViewHolder gets both
   * reaction and post callbacks.
   */
  private val actions: BookmarksActions = actions

  interface BookmarksActions: ReactionCallbacks, PostViewHolder.PostActions

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val item = WidgetItemBinding.inflate(
      inflater, parent,
      false
    )
    // Every view type gets a PostViewHolder; viewType is never consulted.
    return PostViewHolder(actions, item)
  }

}
