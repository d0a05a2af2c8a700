package com.welvono.app

// WidgetClickListener's branches that nothing constructs (only kind 4, the video mention, is):
// kinds 1, 2, 3 and 5 repeat clicks their owners set themselves (UserLikesAdapter's subscribe
// button, NotificationViewHolder's ActionClickListener 2, BannerListAdapter's banner,
// PetalSelectorItem's root), kind 0 calls an onWidgetClick that no file declares, and the last
// (a chat file bubble's audio download) needs ChatOwner.Session, a file loader, MediaFile and
// DownloadMode, which the support chat's stand-in does not have. Moved here
// verbatim; not compiled (out-of-build.txt).

import com.welvono.platform.uikit.PetalSelectorItem
import com.welvono.platform.uikit.databinding.PetalSelectorItemBinding

internal fun widgetClickListenerDuplicateBranch(receiver: Any?, kind: Int, target: Any, payload: Any, v: android.view.View) {
        when (kind) {
            0 -> {
                val actions = receiver as ChipsWordsAdapter.ItemEvents
                val section = target as TopicalSection
                val widget = payload as TopicalWidgetEntity
                actions.onWidgetClick(section.id, section.title, widget.deeplink, section.type, widget.id)
            }
            1 -> {
                val holder = receiver as UserLikesAdapter.UserLikeViewHolder
                val adapter = target as UserLikesAdapter
                val item = payload as LikeUser
                // The current follow state picks the action: not followed sends onFollow, followed
                // sends onUnfollow.
                if (!holder.binding.followButton.isFollowed) {
                    adapter.listener.onFollow(item)
                } else {
                    adapter.listener.onUnfollow(item)
                }
            }
            2 -> {
                val profile = receiver as UserProfile?
                val holder = target as NotificationViewHolder
                val data = payload as NotificationItem
                // A null profile makes the click do nothing.
                if (profile != null) {
                    holder.listener.onUserClick(profile.id, data)
                }
            }
            3 -> {
                val holder = receiver as BannersCarouselViewHolder
                val section = target as Section.BannersSection
                val banner = payload as BannerEntity
                holder.listener.onBannerClick(section.id, banner.link)
            }
            5 -> PetalSelectorItem.onItemClick(
                receiver as PetalSelectorItem,
                target as PetalSelectorItem.UiModelItem,
                payload as PetalSelectorItemBinding,
                v,
            )
            else -> {
                val owner = receiver as ChatOwner
                val session = target as ChatOwner.Session
                val doOnCancel = payload as () -> Unit
                owner.fileLoader.load(
                    session.binding.fileView,
                    session.file.content,
                    session.file.name,
                    MediaFile.Type.AUDIO,
                    doOnCancel,
                    DownloadMode.DEFAULT,
                )
                // The progress indicator is hidden right after the load is requested.
                session.binding.progress.visibility = false.toVisibility()
            }
        }
}
