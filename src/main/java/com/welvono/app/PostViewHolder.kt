/*
 * Binds a bookmarked post to a widget row: the author line with avatar and badge, then the title,
 * counters, preview image and clickable hashtags. Clicks go to the BookmarksActions passed in,
 * which is used here as PostActions. The parent-post views and the comments counter are always
 * hidden in this row.
 */
package com.welvono.app

import android.net.Uri
import android.text.method.LinkMovementMethod
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.welvono.platform.uikit.databinding.WidgetItemBinding
import com.welvono.platform.uikit.utils.SocialCounterFormatter

class PostViewHolder(
    actions: ProfileBookmarksAdapter.BookmarksActions,
    val binding: WidgetItemBinding
) : ConstraintViewHolder<ProfileBookmark>(binding.root) {
    val actions: PostActions = actions

    /**
     * Both parts set text, visibility and listeners on every bind, so recycled rows do not keep
     * values from an earlier post.
     */
    override fun bindItem(entity: ProfileBookmark) {
        bindAuthor(entity.user)
        bindContent(entity)
    }

    private fun bindContent(entity: ProfileBookmark) =
        with(actions) {
            with(binding) {
                widgetTitleTextView.text = entity.title
                // A null or empty title hides the view instead of leaving a blank line.
                widgetTitleTextView.isVisible = !entity.title.isNullOrEmpty()

                // Counts are widened to Long for the shared formatter.
                widgetViewsTextView.text = SocialCounterFormatter.format(entity.views.toLong())
                // The views counter is forced visible, while the comments counter is removed from
                // the layout.
                widgetViewsTextView.isInvisible = false

                widgetCommentsTextView.isVisible = false

                widgetLikesTextView.text = SocialCounterFormatter.format(entity.likes.toLong())

                widgetRepeatCounterTextView.text = SocialCounterFormatter.format(entity.reposts.toLong())

                // The preview is requested at the widget's fixed preview size, without blur.
                val previewWidth = widgetPreviewImageView.context.resources.getDimensionPixelSize(com.welvono.platform.uikit.R.dimen.widget_preview_width)
                val previewHeight = widgetPreviewImageView.context.resources.getDimensionPixelSize(com.welvono.platform.uikit.R.dimen.widget_preview_height)
                widgetPreviewImageView.loadImage(Uri.parse(entity.previewUrl), previewWidth, previewHeight, blurred = false)

                // Tag names of 30 characters or more are dropped. For example, a 29-character name
                // is kept and a 30-character one is not.
                val correctedTags = entity.tags.filter { it.name.length < 30 }

                // The kept names are joined with single spaces and passed to the hashtag builder.
                val tags = correctedTags.joinToString(" ") {
                    it.name
                }

                // A tapped name is matched to the first tag with that name to get its id. A name
                // with no match does nothing.
                widgetTagsTextView.text = HashtagSpans.buildHashtagText(tags, null) { tagName ->
                    entity.tags.firstOrNull{ tagName == it.name }?.let{
                            onTagClick(it.id, it.name)
                    }
                }
                // Without LinkMovementMethod the hashtag spans would not respond to taps.
                widgetTagsTextView.movementMethod = LinkMovementMethod.getInstance()
                // Visibility follows the filtered list, so a post whose tags are all too long
                // shows no tag line.
                widgetTagsTextView.isVisible = correctedTags.isNotEmpty()

                root.setOnClickListener { onPostClick(entity) }
                widgetParentAvatarImageView.isVisible = false
                contentParentNickname.isVisible = false
                contentParentNicknamePrefix.isVisible = false
                contentParentTitle.isVisible = false

                // Returning true consumes the long press, so no click fires after it.
                root.setOnLongClickListener {
                    onPostLongClick(entity)
                    return@setOnLongClickListener true
                }
            }
        }

    private fun bindAuthor(user: UserShortEntity) =
        with(actions) {
            with(binding) {
                widgetUserTextView.text = user.nickname

                // The badge shows only when some badge model's description equals the check-mark
                // string. A null list counts as no badge.
                val hasBadge = user
                    .profileBadgeModels
                    ?.any { it.description == "✓" } ?: false

                widgetBadgeImageView.isVisible = hasBadge

                val avatarUrl = user.avatar
                val avatarSize =
                    widgetAvatarImageView.context.resources.getDimensionPixelSize(com.welvono.platform.uikit.R.dimen.widget_avatar_size)
                widgetAvatarImageView.loadString(avatarUrl, avatarSize, avatarSize)

                // The nickname and the avatar share one handler that calls onUserClick with the
                // author's id.
                val openUser = { onUserClick(user.id) }
                widgetUserTextView.setOnClickListener { openUser() }
                widgetAvatarImageView.setOnClickListener { openUser() }
            }
        }

    /**
     * Row interaction callbacks, implemented by the actions object passed to the constructor.
     */
    interface PostActions {
        fun onPostClick(item: ProfileBookmark)
        fun onPostLongClick(item: ProfileBookmark)
        fun onUserClick(userId: Long)
        fun onTagClick(tagId: Long, tag: String)
        fun onDelete(item: ProfileBookmark)
    }
}
