package com.welvono.app

import com.welvono.app.ProfileBookmark as MentionUserItem
import com.welvono.app.RepeatShortEntity as ReplyEntity

import android.view.View
import android.widget.PopupMenu
import com.welvono.chipz.ui.VideoOnboardingFragment
import com.welvono.features.editor.desciption.presentation.EditDescriptionDialog
import com.welvono.modules.videoeditor.ui.stickers.text.panel.BackgroundColorAdapter
import com.welvono.app.ActionMenuClickListener as DispatchingMenuItemClickListener
import com.welvono.app.OnboardingAnalytics as Repository
import ru.eltebex.chat_sdk.entity.EltebexMessageOwner

/**
 * One listener type serves many views. actionId picks the branch, and target and arg must have
 * exactly the types that branch casts them to, or the click throws ClassCastException.
 */
class DispatchingClickListener(val actionId: Int, val target: Any, val arg: Any) : View.OnClickListener {
    override fun onClick(view: View) {

        // An actionId not listed does nothing (DispatchingClickListenerDuplicateBranches.kt holds
        // the actions that nothing dispatches).
        when (actionId) {
            0 -> {
                (target as VideoOnboardingFragment).let { fragment ->
                    (arg as PlayerControlsBinding).let { binding ->
                        fragment.onboardingAnalytics.trackSkipButtonClicked(Repository.OnboardingSource.INITIAL_VIDEO)
                        // Replaces the listener with a copy that no longer plays. If there is no
                        // listener, it stays null and nothing is stopped.
                        binding.playerView.playerTexture.setPlaybackListener(binding.playerView.playerTexture.playbackListener?.copy(autoplay = false))
                        // The skip is tracked before the delayed start is scheduled.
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

            4 -> run {
                val fn1 = target as VideoItemViewHolder.VideoItemActions
                val widget = arg as TopicalWidgetEntity
                fn1.onItemMoved(widget.position, widget.contentId)
            }

            5 -> run {
                val fn1 = target as FeedItemViewHolder
                val model = arg as SectionUiModel.SectionFooterUiModel
                val data = model.section
                fn1.actions.onItemSelected(data.id, data.title, data.staticIds)
            }

            6 -> run {
                val fn1 = target as SelectedFriendsViewHolder
                val model = arg as SectionUiModel.SectionHeaderUiModel
                val data = model.section
                fn1.actions.onItemSelected(data.id, data.title, data.staticIds)
            }

            9 -> run {
                val fn1 = target as PostViewHolder.PostActions
                val item = arg as MentionUserItem
                fn1.onPostLongClick(item)
            }

            10 -> run {
                val fn1 = target as FeedItemViewHolder3.Actions
                val reply = arg as ReplyEntity
                fn1.onItemLongClick(reply)
            }

            11 -> run {
                val fn1 = target as WidgetItemViewHolder.WidgetItemCallbacks
                val item = arg as MentionUserItem
                fn1.onOpenThread(item)
            }

            13 -> run {
                val fn1 = target as BannerViewHolder
                val banner = arg as BannerEntity
                fn1.actions.onBannerClick(fn1.widgetId, banner.actionUrl)
            }

            17 -> run {
                val fn1 = target as FeedRepliesAdapter.ViewHolder
                val entity = arg as FeedEntity
                fn1.actions.onItemClick(entity)
            }

            18 -> run {
                // In branches 18 to 21, the tapped view is marked selected before the holder is
                // told about the item.
                val fn1 = target as BackgroundColorAdapter.ColorViewHolder
                val item = arg as BackgroundColorAdapter.ColorItem
                view.isSelected = true
                fn1.onItemSelected(item)
            }

            22 -> run {
                val fn1 = target as UserListAdapter2.UserViewHolder
                val user = arg as FeedThreadState
                fn1.actions.onUserClick(user)
            }

            28 -> run {
                // Unlike the other branches, here arg is the ChatOwner and target is the message.
                val ownerFrom = arg as ChatOwner
                val message = target as EltebexMessageOwner.Client
                // Anchors an error popup to the clicked view. Menu clicks go to action 3 with the
                // same message and owner.
                PopupMenu(view.context, view).apply {
                    inflate(R.menu.eltebex_messages_error_popup)
                    setOnMenuItemClickListener(DispatchingMenuItemClickListener(3, message, ownerFrom))
                    show()
                }
            }

        }

    }
}
