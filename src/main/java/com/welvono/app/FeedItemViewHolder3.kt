/*
 * Binds a repeat entity into a widget row, covering user, title, counters, preview, hashtag tags
 * and parent info. It also attaches click handlers that route to the given actions. Every view's
 * visibility is set on each bind, so a recycled holder does not keep the previous item's state.
 * Parent views are shown only when the entity has a parent.
 */
package com.welvono.app

import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.View
import com.welvono.platform.uikit.R
import com.welvono.platform.uikit.databinding.WidgetItemBinding
import com.welvono.platform.uikit.utils.SocialCounterFormatter
import com.welvono.app.ProfileRepeatsAdapter.ProfileRepeatsActions

class FeedItemViewHolder3(
    actions: ProfileRepeatsActions,
    val binding: WidgetItemBinding,
    private val longClickEnabled: Boolean
) : BindableViewHolder(binding.root) {

    /**
     * The constructor argument is stored as Actions, so ProfileRepeatsActions must be an Actions.
     */
    val actions: Actions = actions

    override fun bind(entity: RepeatShortEntity) {
        // User info
        val user = entity.user
        binding.widgetUserTextView.text = user.nickname
        val profileBadges = user.profileBadgeModels
        // The "== true" turns a null badge list into false, hiding the badge.
        val badgeCheckRes = profileBadges?.any { it.description == "\u2713" } == true
        binding.widgetBadgeImageView.visibility =
            if (badgeCheckRes) View.VISIBLE else View.GONE

        val context = binding.widgetAvatarImageView.context
        val avatarUrlObj = user.avatar
        val size = context.resources.getDimensionPixelSize(R.dimen.widget_avatar_size)
        binding.widgetAvatarImageView.loadString(avatarUrlObj, size, size)

        // Title
        binding.widgetTitleTextView.text = entity.description

        // The title row collapses when the description is null or empty.
        val titleResId = entity.description
        binding.widgetTitleTextView.visibility =
            if (titleResId.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Counters
        binding.widgetViewsTextView.text = SocialCounterFormatter.format(entity.viewsCount.toLong())
        // Views are always shown and comments always hidden in this row, whatever the entity
        // holds.
        binding.widgetViewsTextView.visibility = View.VISIBLE
        binding.widgetCommentsTextView.visibility = View.GONE
        binding.widgetLikesTextView.text = SocialCounterFormatter.format(entity.likes.toLong())

        // Use parent repeat count if available, otherwise entity's
        val parent = entity.parent
        // The parent's child count wins when present; without a parent, or with a null count, the
        // entity's own countRepeats is used.
        val displayRepeatCount = parent?.contentChildCount ?: entity.countRepeats
        binding.widgetRepeatCounterTextView.text = SocialCounterFormatter.format(displayRepeatCount.toLong())

        // Preview Image
        val parentLayoutParams = binding.widgetPreviewImageView.context.resources
        val imageWidth = parentLayoutParams.getDimensionPixelSize(R.dimen.widget_preview_width)
        val imageHeight = parentLayoutParams.getDimensionPixelSize(R.dimen.widget_preview_height)
        // A null cover is parsed as an empty string rather than skipping the load.
        binding.widgetPreviewImageView.loadImage(Uri.parse(entity.cover.orEmpty()), imageWidth, imageHeight, false)

        // Tags
        val filteredTags = entity.tags.filter { it.name.length < 30 }
        val stringBuilder = StringBuilder()
        // Each kept tag is mapped through ExtractBodyFunction and joined with single spaces into
        // one string.
        filteredTags.joinTo(stringBuilder, " ") { ExtractBodyFunction(it) }
        val tagCharSequence = HashtagSpans.buildHashtagText(stringBuilder.toString(), linkColor = null, action = TagLookupHandler(entity, actions))
        binding.widgetTagsTextView.text = tagCharSequence
        // LinkMovementMethod is needed for the clickable spans built from the tags to receive
        // taps.
        binding.widgetTagsTextView.movementMethod = LinkMovementMethod.getInstance()
        // Visibility follows the filtered list, so a row whose tags are all too long hides the
        // tags view.
        binding.widgetTagsTextView.visibility = if (filteredTags.isNotEmpty()) View.VISIBLE else View.GONE

        // Click
        binding.root.setOnClickListener(DispatchingClickListener(10, actions, entity))

        // Parent Info
        val parentUser = parent?.user
        val parentUserNickname = parentUser?.nickName
        val parentUserAvatar = parentUser?.avatar
        val parentTitle = parent?.title

        val hasParent = parent != null
        // The nickname and its prefix show only for a non-null, non-empty nickname.
        val nicknameVisible = parentUserNickname != null && parentUserNickname.length != 0
        // The title is hidden when it is missing or when the parent nickname is empty
        val titleVisible = parentTitle != null && !(parentUserNickname != null && parentUserNickname.length == 0)

        binding.widgetParentAvatarImageView.visibility = if (hasParent) View.VISIBLE else View.GONE

        val nicknameVis = if (hasParent && nicknameVisible) View.VISIBLE else View.GONE
        binding.contentParentNickname.visibility = nicknameVis
        binding.contentParentNicknamePrefix.visibility = nicknameVis

        // With a null nickname and a title, the title shows while the nickname stays hidden; an
        // empty nickname hides both.
        val titleVis = if (hasParent && titleVisible) View.VISIBLE else View.GONE
        binding.contentParentTitle.visibility = titleVis

        // Without a parent, the parent texts and avatar are not reset; those views are only
        // hidden.
        if (hasParent) {
            val parentSize = binding.widgetParentAvatarImageView.context.resources.getDimensionPixelSize(
                com.welvono.platform.uikit.R.dimen.widget_avatar_size
            )
            binding.widgetParentAvatarImageView.loadString(parentUserAvatar, parentSize, parentSize)

            binding.contentParentNickname.text = parentUserNickname
            binding.contentParentTitle.text = parentTitle
        }

        // The long-click listener is attached only when enabled at construction.
        if (longClickEnabled) {
            binding.root.setOnLongClickListener(
                ItemMenuLongClickListener(this, entity, 1)
            )
        }
    }

    // region Actions interface

    interface Actions {
        /**
         * Receives the tag id and its query text when a hashtag span is tapped.
         */
        fun onTagClick(tagId: Long, query: String)
        fun onItemClick(item: RepeatShortEntity)
        fun onItemLongClick(item: RepeatShortEntity)
        fun deleteRepeat(item: RepeatShortEntity)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
