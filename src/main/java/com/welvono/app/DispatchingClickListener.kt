package com.welvono.app

import com.welvono.app.ProfileBookmark as MentionUserItem

import android.view.View
import android.widget.PopupMenu
import com.welvono.chipz.ui.VideoOnboardingFragment
import com.welvono.features.comments.ui.CommentsNewBottomSheetDialogFragment
import com.welvono.features.comments.ui.CommentsViewModel
import com.welvono.features.editor.desciption.presentation.EditDescriptionDialog
import com.welvono.features.record.camera.impl.record.EditPrompterDialog
import com.welvono.features.record.camera.impl.record.EditPrompterSubmitAction
import com.welvono.modules.videoeditor.ui.stickers.text.panel.BackgroundColorAdapter
import com.welvono.modules.videoeditor.ui.stickers.text.panel.ColorParamAdapter
import com.welvono.modules.videoeditor.ui.stickers.text.panel.TextParamAdapter
import com.welvono.modules.videoeditor.ui.stickers.text.panel.TypefaceParamAdapter
import com.welvono.platform.uikit.userlistitem.UserListItemActions
import com.welvono.platform.uikit.userlistitem.UserListItemView
import com.welvono.platform.uikit.userlistitem.UserShortEntity
import com.google.android.material.snackbar.Snackbar
import com.welvono.app.ActionMenuClickListener as DispatchingMenuItemClickListener
import com.welvono.app.OnboardingAnalytics as Repository
import ru.eltebex.chat_sdk.entity.EltebexFileInfo
import ru.eltebex.chat_sdk.entity.EltebexMessageOwner

/**
 * One listener type serves many views. actionId picks the branch, and target and arg must have
 * exactly the types that branch casts them to, or the click throws ClassCastException.
 */
class DispatchingClickListener(val actionId: Int, val target: Any, val arg: Any) : View.OnClickListener {
    override fun onClick(view: View) {

        // Any actionId not listed falls to the final branch. That branch needs a FormViewHolder
        // target and a ButtonItem form item.
        when (actionId) {
            0 -> {
                (target as VideoOnboardingFragment).let { fragment ->
                    (arg as PlayerControlsBinding).let { binding ->
                        fragment.onboardingAnalytics.trackSkipButtonClicked(Repository.OnboardingSource.INITIAL_VIDEO)
                        // Replaces the listener with a copy whose skip is disabled. If there is no
                        // listener, it stays null and nothing is disabled.
                        binding.playerControls.playerView.playbackListener = binding.playerControls.playerView.playbackListener?.copy(isSkipEnabled = false)
                        // The skip is tracked before the delayed start is scheduled.
                        fragment.requestStart()
                    }
                }
            }

            1 -> run {
                (target as CommentsNewBottomSheetDialogFragment).let { fragment ->
                    (arg as CommentsSheetBinding).let { binding ->
                        fragment.hideKeyboard(binding.commentInputView, false)
                        fragment.viewModel.onAction(CommentsViewModel.SendComment)
                    }
                }
            }

            // Submitting is deferred through runAfterDelay rather than done inside the click.
            2 -> run {
                (target as EditDescriptionDialog).let { fragment ->
                    (arg as DescriptionBinding).let { binding ->
                        fragment.runAfterDelay(EditDescriptionSubmitAction(fragment, binding))
                    }
                }
            }

            3 -> run {
                val viewHolder = target as TagListAdapter.TagViewHolder
                val fn1 = arg as (TagShortEntity) -> Unit
                // Does nothing while the holder has no bound item. Branch 15 works the same way.
                viewHolder.item?.let { fn1.invoke(it) }
            }

            4 -> run {
                val fn1 = target as VideoItemViewHolder.VideoItemActions
                val widget = arg as TopicalWidgetEntity
                fn1.onItemMoved(widget.position, widget.contentId)
            }

            5 -> run {
                val fn1 = target as FeedItemViewHolder
                val model = arg as SectionUiModel.SectionFooterUiModel
                val data = model.data
                fn1.actions.onItemSelected(data.section, data.thread, data.position)
            }

            6 -> run {
                val fn1 = target as SelectedFriendsViewHolder
                val model = arg as SectionUiModel.SectionHeaderUiModel
                val data = model.data
                fn1.actions.onItemSelected(data.section, data.thread, data.position)
            }

            7 -> run {
                val adapter = target as UserLikesAdapter
                val viewHolder = arg as UserLikesAdapter.UserLikeViewHolder
                // Assumes the holder is still bound. items is indexed directly by its adapter
                // position, so an unbound holder's position would fail the lookup.
                adapter.actions.onItemClick(adapter.items[viewHolder.bindingAdapterPosition])
            }

            8 -> run {
                val viewHolder = target as NotificationViewHolder
                val binding = arg as NotificationListItemBinding
                // Only the first user counts. If the user has no subscribed flag, they are treated
                // as not subscribed. If there are no users or no id, nothing happens.
                val isSubscribed = viewHolder.entity.users?.firstOrNull()?.subscribed ?: false
                viewHolder.entity.users?.firstOrNull()?.id?.let { userId ->
                    when (isSubscribed) {
                        // Tapping while subscribed unsubscribes; otherwise it subscribes.
                        true -> viewHolder.eventsNotificationListCallback.unsubscribe(userId)
                        false -> viewHolder.eventsNotificationListCallback.subscribe(userId)
                    }
                    // The button flips at once to the new state, without waiting for the callback
                    // to finish.
                    binding.subscribeButton.isChecked = !isSubscribed
                }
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

            12 -> run {
                (target as EditPrompterDialog).let { fragment ->
                    (arg as PrompterViewBinding).let { binding ->
                        fragment.runAfterDelay(EditPrompterSubmitAction(fragment, binding))
                    }
                }
            }

            13 -> run {
                val fn1 = target as BannerViewHolder
                val banner = arg as BannerEntity
                fn1.actions.onBannerClick(fn1.widgetId, banner.actionUrl)
            }

            14 -> run {
                val fn1 = target as PagingViewHolder
                val item = arg as PagingItem
                fn1.actions.onItemClick(fn1.itemId, item)
            }

            15 -> run {
                val viewHolder = target as QuickReplyListAdapter.QuickReplyViewHolder
                val fn1 = arg as (PagingCommand) -> Unit
                viewHolder.item?.let { fn1.invoke(it) }
            }

            16 -> run {
                val fn1 = target as ThreadsWidget.WidgetActions
                val thread = arg as ThreadsShortEntity
                fn1.onTagClicked(thread)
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

            19 -> run {
                val fn1 = target as ColorParamAdapter.ColorViewHolder
                val item = arg as ColorParamAdapter.ColorItem
                view.isSelected = true
                fn1.onItemSelected(item)
            }
            20 -> run {
                val fn1 = target as TextParamAdapter.TextViewHolder
                val item = arg as TextParamAdapter.TextItem
                view.isSelected = true
                fn1.onItemSelected(item)
            }
            21 -> run {
                val fn1 = target as TypefaceParamAdapter.TypefaceViewHolder
                val item = arg as TypefaceParamAdapter.TypefaceItem
                view.isSelected = true
                fn1.onItemSelected(item)
            }
            22 -> run {
                val fn1 = target as UserListAdapter2.UserViewHolder
                val user = arg as FeedThreadState
                fn1.actions.onUserClick(user)
            }

            23 -> run {
                val fn1 = target as UserListItemActions
                val user = arg as UserShortEntity
                // Click handling is delegated entirely to UserListItemView, which also receives
                // the clicked view.
                UserListItemView.handleClick(fn1, user, view)
            }

            24 -> run {
                val viewHolder = target as SubscriberListAdapter.SubscriberViewHolder
                val user = arg as UserShortDto2
                viewHolder.actions.open(user.id)
            }

            25 -> run {
                val snackbar = target as Snackbar
                val callback = arg as View.OnClickListener
                Snackbar.a(snackbar, callback, view)
            }

            26 -> run {
                val viewHolder = target as AttachedFileAdapter
                val file = arg as EltebexFileInfo
                viewHolder.viewModel.onEvent(MessagesViewModel.Event.OpenFile(file))
            }

            27 -> run {
                val owner = target as ChatOwner
                val uiOptions = arg as ChatOwner.ItemViewHolder
                owner.onItemClick.invoke(uiOptions.item)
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

            else -> run {
                (target as FormViewHolder).let { viewHolder ->
                    (arg as EltebexFormAdapter.FormItem).let { formItem ->
                        viewHolder.onEvent.invoke(MessagesViewModel.Event.FormButtonClick((formItem as EltebexFormAdapter.FormItem.ButtonItem).button))
                    }
                    Unit
                }
            }
        }

    }
}
