/*
 * Renders view-model state into a replies dialog. Content fills the header views, the view or
 * comment counter and the replies list. Error shows its message as a long toast. Being a (State)
 * -> Unit, it can be passed straight in wherever a state callback is expected.
 */
package com.welvono.app

import android.view.View
import android.widget.Toast
import com.welvono.modules.feed.core.ui.FeedRepliesDialog

class FeedRepliesStateHandler(
    private val receiver: FeedRepliesDialog
) : (FeedRepliesViewModel.State) -> Unit {
    override fun invoke(p1: FeedRepliesViewModel.State) {
        when (p1) {
            is FeedRepliesViewModel.State.Content -> {
                val uiModel = p1.uiModel
                val binding = receiver.binding
                val repliesAdapter = receiver.repliesAdapter
                
                // A null nickname leaves the text already shown in place rather than clearing it.
                uiModel.nickname?.let { nickname ->
                    binding.nicknameText.text = nickname
                }
                
                // Comparing with true treats null like false, so the star is shown only for an
                // explicit true and removed in every other case.
                if (uiModel.profileBadgeVerified == true) {
                    binding.nicknameText.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, com.welvono.platform.uikit.R.drawable.ic_badge_star_white, 0
                    )
                } else {
                    binding.nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }

                uiModel.avatar?.let { avatarUrl ->
                    val avatarSize = receiver.resources.getDimension(R.dimen.feed_reply_avatar_size).toInt()
                    binding.avatarImage.loadString(avatarUrl, avatarSize, avatarSize)
                }

                binding.descriptionText.text = uiModel.description
                // Hidden for both a null and an empty description.
                binding.descriptionText.visibility = if (!uiModel.description.isNullOrEmpty()) View.VISIBLE else View.GONE

                // Only one of the two counters is visible at a time: views when the view count is
                // enabled, comments otherwise.
                if (uiModel.isViewCountEnabled) {
                    binding.viewsCountText.text = uiModel.viewsCount.toString()
                    binding.viewsCountText.visibility = View.VISIBLE
                    binding.commentsCountText.visibility = View.GONE
                } else {
                    binding.commentsCountText.text = uiModel.commentsCount.toString()
                    binding.commentsCountText.visibility = View.VISIBLE
                    binding.viewsCountText.visibility = View.GONE
                }

                binding.likesCountText.text = uiModel.likesCount.toString()
                binding.repeatsCountText.text = uiModel.repeatsCount.toString()

                // Keeps the scroll anchored on the reply that is first visible now. Its id and
                // pixel offset are read before the list is replaced, then that id is looked up in
                // the new items and scrolled back to at the same offset.
                val firstVisibleItemPosition = receiver.layoutManager.findFirstVisibleItemPosition()
                // Skips anchoring when nothing is visible (RecyclerView reports -1) or the
                // position lies past the adapter's items.
                if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition < repliesAdapter.itemCount) {
                    val firstVisibleItemId: Long = repliesAdapter.getItemId(firstVisibleItemPosition)
                    val view = receiver.layoutManager.findViewByPosition(firstVisibleItemPosition)
                    // Offset is the view's top minus the list's top padding, e.g. top 40 with
                    // padding 16 gives 24; with no view found it is just -16.
                    val i: Int = -binding.repliesRecyclerView.paddingTop + if (view != null) view.top else 0
                    uiModel.replies?.let { repliesAdapter.submitItems(it) }
                    val indexOfFirst: Int = repliesAdapter.items.indexOfFirst { replyData ->
                        replyData.content.id == firstVisibleItemId
                    }
                    receiver.layoutManager.scrollToPositionWithOffset(indexOfFirst, i)
                } else {
                    // With no valid anchor, the new replies are submitted without adjusting the
                    // scroll.
                    uiModel.replies?.let { repliesAdapter.submitItems(it) }
                }
            }
            is FeedRepliesViewModel.State.Error -> {
                // requireContext throws if the dialog is not attached to a context at this point.
                Toast.makeText(receiver.requireContext(), p1.errorMessage, Toast.LENGTH_LONG).show()
            }
        }
    }
}
