/*
 * Routes one view click to the handler that the listener's actionId picks. Each branch casts the
 * listener's target and arg to the pair of types it expects, then passes the click to that pair's
 * callback, view model or adapter actions. actionId, target and arg must therefore be set
 * together: a mismatched pair fails with ClassCastException only when the click arrives. Any id
 * without its own branch falls to the chat form branch, which needs a FormViewHolder and a form
 * item that is a ButtonItem.
 */
package com.welvono.app

import com.welvono.app.ProfileBookmark as MentionUserItem
import android.view.View
import com.welvono.features.comments.ui.CommentsNewBottomSheetDialogFragment
import com.welvono.features.comments.ui.CommentsViewModel
import com.welvono.features.record.camera.impl.record.EditPrompterDialog
import com.welvono.features.record.camera.impl.record.EditPrompterSubmitAction
import com.welvono.modules.videoeditor.ui.stickers.text.panel.ColorParamAdapter
import com.welvono.modules.videoeditor.ui.stickers.text.panel.TextParamAdapter
import com.welvono.modules.videoeditor.ui.stickers.text.panel.TypefaceParamAdapter
import com.welvono.platform.uikit.userlistitem.UserListItemActions
import com.welvono.platform.uikit.userlistitem.UserListItemView
import com.welvono.platform.uikit.userlistitem.UserShortEntity
import com.google.android.material.snackbar.Snackbar
import ru.eltebex.chat_sdk.entity.EltebexFileInfo

/**
 * DispatchingClickListener's actions that nothing dispatches and that can't stand in the build:
 * those that repeat click listeners their classes set inline (the comments' send button, the
 * likes row, the notification's subscribe button, the prompter editor's submit, the text panel's
 * colour, parameter and typeface rows, the user row, the subscriber row, the chat form's button),
 * Material Snackbar's internal action click (duplicate of served code), and those whose classes or
 * members no file declares (TagListAdapter, PagingViewHolder's PagingItem, QuickReplyListAdapter,
 * ThreadsWidget, the chat's OpenFile event and ChatOwner.ItemViewHolder). Kept out of the build
 * (out-of-build.txt); DispatchingClickListener holds the actions the app's views dispatch.
 */
internal fun DispatchingClickListener.duplicateBranch(view: View) {
        when (actionId) {
            1 -> run {
                (target as CommentsNewBottomSheetDialogFragment).let { fragment ->
                    (arg as CommentsSheetBinding).let { binding ->
                        fragment.hideKeyboard(binding.commentInputView, false)
                        // SendComment carries no text, so the view model must send whatever
                        // comment its own state holds. The keyboard is hidden just before this.
                        fragment.viewModel.onAction(CommentsViewModel.SendComment)
                    }
                }
            }

            3 -> run {
                val viewHolder = target as TagListAdapter.TagViewHolder
                val fn1 = arg as (TagShortEntity) -> Unit
                // A holder with no bound item (null) ignores the click and never calls the
                // callback.
                viewHolder.item?.let { fn1.invoke(it) }
            }

            7 -> run {
                val adapter = target as UserLikesAdapter
                val viewHolder = arg as UserLikesAdapter.UserLikeViewHolder
                // A holder without a position in items (-1 while it is removed) does nothing.
                adapter.items.getOrNull(viewHolder.bindingAdapterPosition)?.let { adapter.actions.onItemClick(it) }
            }

            8 -> run {
                val viewHolder = target as NotificationViewHolder
                val binding = arg as NotificationListItemBinding
                // When there are no users, or the first user has no subscribed flag, isSubscribed
                // is false, so the tap subscribes. When the first user has no id, nothing at all
                // happens.
                val isSubscribed = viewHolder.entity.users?.firstOrNull()?.subscribed ?: false
                viewHolder.entity.users?.firstOrNull()?.id?.let { userId ->
                    when (isSubscribed) {
                        true -> viewHolder.eventsNotificationListCallback.unsubscribe(userId)
                        false -> viewHolder.eventsNotificationListCallback.subscribe(userId)
                    }
                    // The button takes its new state at once, flipped from the value read before
                    // the call, without waiting for the callback's outcome. For example,
                    // subscribed true calls unsubscribe(userId) and unchecks the button.
                    binding.subscribeButton.isChecked = !isSubscribed
                }
            }

            // The submit is not run here: an EditPrompterSubmitAction built from the dialog and
            // its binding is handed to the dialog's runAfterDelay.
            12 -> run {
                (target as EditPrompterDialog).let { fragment ->
                    (arg as PrompterViewBinding).let { binding ->
                        fragment.runAfterDelay(EditPrompterSubmitAction(fragment, binding))
                    }
                }
            }

            14 -> run {
                val fn1 = target as PagingViewHolder
                val item = arg as PagingItem
                // The holder's itemId goes along with the clicked item, so the actions learn both
                // which row and which item.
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

            // Branches 19, 20 and 21 have the same shape: the clicked view is marked selected
            // before the holder's onItemSelected receives the item. Only the tapped view's
            // selected flag is set here.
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
            23 -> run {
                val fn1 = target as UserListItemActions
                val user = arg as UserShortEntity
                // All handling is left to UserListItemView.handleClick, which gets the actions,
                // the user and the clicked view.
                UserListItemView.handleClick(fn1, user, view)
            }

            24 -> run {
                val viewHolder = target as SubscriberListAdapter.SubscriberViewHolder
                val user = arg as UserShortDto2
                // Only the user's id reaches actions.open; the rest of the row's data is not
                // passed.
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
                // The tapped file is wrapped in an OpenFile event for the adapter's view model, so
                // the view model decides how the file opens.
                viewHolder.viewModel.onEvent(MessagesViewModel.Event.OpenFile(file))
            }

            27 -> run {
                val owner = target as ChatOwner
                val uiOptions = arg as ChatOwner.ItemViewHolder
                // The holder only supplies its item. The owner's onItemClick function receives it,
                // so the click is handled wherever that function was set.
                owner.onItemClick.invoke(uiOptions.item)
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
