/*
 * Routes a click to one of several handlers chosen by the integer actionId, casting the untyped
 * target and arg to the types that action expects. Each branch forwards to a callback on a
 * fragment, view holder or actions interface, passing fields taken from arg. One branch opens a
 * popup menu whose item clicks go to a second dispatcher. If actionId is paired with a target or
 * arg of the wrong type, the cast throws ClassCastException when the click happens, not when the
 * listener is built.
 */
package com.welvono.app

import android.view.View
import android.widget.PopupMenu
import com.welvono.chipz.ui.VideoOnboardingFragment
import com.welvono.features.editor.desciption.presentation.EditDescriptionDialog
import com.welvono.modules.videoeditor.ui.stickers.text.panel.BackgroundColorAdapter
import ru.eltebex.chat_sdk.entity.EltebexMessageOwner

/**
 * The caller must pair actionId with a matching target and arg, because every branch casts both
 * without checking them first.
 */
class DispatchingClickListener(val actionId: Int, val target: Any, val arg: Any) : View.OnClickListener {
    override fun onClick(view: View) {

        // An actionId not listed does nothing (DispatchingClickListenerDuplicateBranches.kt holds
        // the actions that nothing dispatches).
        when (actionId) {
            // Handles the onboarding video's skip button.
            0 -> {
                (target as VideoOnboardingFragment).let { fragment ->
                    (arg as PlayerControlsBinding).let { binding ->
                        fragment.onboardingAnalytics.trackSkipButtonClicked(OnboardingAnalytics.OnboardingSource.INITIAL_VIDEO)
                        // Replaces the listener with a copy that no longer plays. If there is no
                        // listener, it stays null and nothing is stopped.
                        binding.playerView.playerTexture.setPlaybackListener(binding.playerView.playerTexture.playbackListener?.copy(autoplay = false))
                        // Runs after the skip is tracked and autoplay is turned off, so both are
                        // done before the fragment is asked to start.
                        fragment.requestStart()
                    }
                }
            }

            // Submitting is deferred through focusAndShowKeyboard rather than done inside the click.
            2 -> run {
                (target as EditDescriptionDialog).let { fragment ->
                    (arg as DescriptionBinding).let { binding ->
                        fragment.focusAndShowKeyboard(DescriptionSaveAction(fragment) as () -> Unit)
                    }
                }
            }

            // Passes the widget's own position and contentId, not the clicked view's adapter
            // position.
            4 -> run {
                val actions = target as VideoItemViewHolder.VideoItemActions
                val widget = arg as TopicalWidgetEntity
                actions.onItemMoved(widget.position, widget.contentId)
            }

            5 -> run {
                // Actions 5 and 6 pass the same section fields (id, title, staticIds); they differ
                // only in the holder type and in getting a footer or a header model.
                val holder = target as FeedItemViewHolder
                val model = arg as SectionUiModel.SectionFooterUiModel
                val data = model.section
                holder.actions.onItemSelected(data.id, data.title, data.staticIds)
            }

            6 -> run {
                val holder = target as SelectedFriendsViewHolder
                val model = arg as SectionUiModel.SectionHeaderUiModel
                val data = model.section
                holder.actions.onItemSelected(data.id, data.title, data.staticIds)
            }

            9 -> run {
                val actions = target as PostViewHolder.PostActions
                val item = arg as ProfileBookmark
                actions.onPostLongClick(item)
            }

            10 -> run {
                val actions = target as FeedItemViewHolder3.Actions
                val reply = arg as RepeatShortEntity
                actions.onItemLongClick(reply)
            }

            11 -> run {
                val callbacks = target as WidgetItemViewHolder.WidgetItemCallbacks
                val item = arg as ProfileBookmark
                callbacks.onOpenThread(item)
            }

            13 -> run {
                val holder = target as BannerViewHolder
                val banner = arg as BannerEntity
                // The widget id comes from the holder, while the URL comes from the clicked
                // banner.
                holder.actions.onBannerClick(holder.widgetId, banner.actionUrl)
            }

            17 -> run {
                val holder = target as FeedRepliesAdapter.ViewHolder
                val entity = arg as FeedEntity
                holder.actions.onItemClick(entity)
            }

            18 -> run {
                val holder = target as BackgroundColorAdapter.ColorViewHolder
                val item = arg as BackgroundColorAdapter.ColorItem
                // The tapped view is marked selected before the holder callback runs; nothing here
                // clears the selection on other views.
                view.isSelected = true
                holder.onItemSelected(item)
            }

            22 -> run {
                val holder = target as UserListAdapter2.UserViewHolder
                val user = arg as FeedThreadState
                holder.actions.onUserClick(user)
            }

            // Here the roles are reversed from the other branches: target is the message and arg
            // is its owner.
            28 -> run {
                val ownerFrom = arg as ChatOwner
                val message = target as EltebexMessageOwner.Client
                PopupMenu(view.context, view).apply {
                    inflate(R.menu.eltebex_messages_error_popup)
                    // Menu item clicks go through ActionMenuClickListener with action 3, carrying
                    // the message and owner on to that handler.
                    setOnMenuItemClickListener(ActionMenuClickListener(3, message, ownerFrom))
                    show()
                }
            }

        }

    }
}
