/*
 * Shows paged search results for threads as widget cards. Paging supplies items, and DIFF_CALLBACK
 * decides which rows changed. onCreateViewHolder inflates a card and hands it the shared actions.
 * onBindViewHolder passes each loaded item to setItem, which fills every view on the card. Taps on
 * the card are passed on to the holder's actions.
 */
package com.welvono.features.search.presentation.ui.threads

import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.welvono.app.ThreadsShortEntity
import com.welvono.app.WidgetViewHolder
import com.welvono.app.HashtagSpans.buildHashtagText
import com.welvono.app.TagLookupAction
import com.welvono.app.loadImage
import com.welvono.app.loadString
import com.welvono.platform.uikit.R
import com.welvono.platform.uikit.databinding.WidgetItemBinding
import com.welvono.platform.uikit.utils.SocialCounterFormatter

class SearchThreadsAdapter(
	private val actions: ThreadItemActions,
) : PagingDataAdapter<ThreadsShortEntity, WidgetViewHolder>(DIFF_CALLBACK) {

	interface ThreadItemActions : WidgetViewHolder.WidgetActions

	/**
	 * Requires the item at this position to be loaded already. The !! throws if getItem returns
	 * null, as it does for a placeholder. Uses the holder's actions, which onCreateViewHolder set
	 * to the adapter's actions.
	 */
	override fun onBindViewHolder(holder: WidgetViewHolder, position: Int) {
		val item = getItem(position)!!
		setItem(holder.binding, item, holder.actions)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WidgetViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		val binding = WidgetItemBinding.inflate(inflater, parent, false)

		return WidgetViewHolder(binding, actions)
	}

	/**
	 * Sets every view on the card on each bind, including views it only hides. Holders are reused,
	 * so any view left unset would keep values from an earlier item.
	 */
	private fun setItem(
		binding: WidgetItemBinding,
		item: ThreadsShortEntity,
		actions: WidgetViewHolder.WidgetActions,
	) {
		val user = item.user
		binding.widgetUserTextView.text = user.nickname

		// A null badge list gives null here, and null == true is false. So the badge shows only
		// when some badge's description is exactly "✓".
		val isBadgeVisible = user.profileBadgeModels?.any { it.description == "✓" } == true

		binding.widgetBadgeImageView.isVisible = isBadgeVisible

		val avatarSize = binding.widgetAvatarImageView.context.resources
			.getDimensionPixelSize(R.dimen.widget_avatar_size)
		// Loads the avatar as a square, with both sides set to the same widget_avatar_size
		// dimension.
		binding.widgetAvatarImageView.loadString(user.avatar, avatarSize, avatarSize)

		// The nickname and the avatar share this lambda, so both report the same user id to
		// onItemTapped.
		val openUser = { actions.onItemTapped(user.id) }
		binding.widgetUserTextView.setOnClickListener { openUser() }
		binding.widgetAvatarImageView.setOnClickListener { openUser() }

		binding.widgetTitleTextView.text = item.description

		// Hides the title when the description is null or "", so an empty title takes no space.
		binding.widgetTitleTextView.isVisible = item.description.isNullOrEmpty().not()

		// Counts are widened to Long for the formatter. The views counter is always shown and the
		// comments counter is always hidden on this card.
		binding.widgetViewsTextView.text = SocialCounterFormatter.format(item.viewsCount.toLong())
		binding.widgetViewsTextView.isVisible = true
		binding.widgetCommentsTextView.isVisible = false
		binding.widgetLikesTextView.text = SocialCounterFormatter.format(item.likes.toLong())

		binding.widgetRepeatCounterTextView.text =
			SocialCounterFormatter.format(item.countRepeats.toLong())

		val previewResources = binding.widgetPreviewImageView.context.resources
		// Parses the cover string as a Uri and loads it at the preview width and height
		// dimensions.
		binding.widgetPreviewImageView.loadImage(
			Uri.parse(item.cover),
			previewResources.getDimensionPixelSize(R.dimen.widget_preview_width),
			previewResources.getDimensionPixelSize(R.dimen.widget_preview_height),
			false
		)

		// Hashtags of 30 characters or more are not shown
		val hashTags = item.tags.filter { it.name.length < 30 }
		// Kept tags are joined with spaces into one text. A tap opens the tag of the item with the
		// tapped name. For example, tags of 5 and 35 characters show only the first.
		val tags = buildHashtagText(hashTags.joinToString(" ") { it.name }, null, TagLookupAction(item, actions))
		binding.widgetTagsTextView.text = tags
		// Without LinkMovementMethod, taps on the hashtag spans would not be delivered to
		// TagLookupAction.
		binding.widgetTagsTextView.movementMethod = LinkMovementMethod.getInstance()
		// The row hides when no tag is shorter than 30 characters, even if the item has tags.
		binding.widgetTagsTextView.isVisible = hashTags.isEmpty().not()

		// A tap on any other part of the card reports the whole item through onTagClicked.
		binding.root.setOnClickListener { actions.onTagClicked(item) }

		// This list shows no parent content, so all parent views are hidden on every bind.
		binding.widgetParentAvatarImageView.isVisible = false
		binding.contentParentNickname.visibility = View.GONE
		binding.contentParentNicknamePrefix.visibility = View.GONE
		binding.contentParentTitle.visibility = View.GONE
	}

	private companion object {
		@JvmField
		val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ThreadsShortEntity>() {
			override fun areItemsTheSame(
				oldItem: ThreadsShortEntity,
				newItem: ThreadsShortEntity,
			): Boolean {
				return oldItem.id == newItem.id
			}

			override fun areContentsTheSame(
				oldItem: ThreadsShortEntity,
				newItem: ThreadsShortEntity,
			): Boolean {
				return oldItem == newItem
			}
		}
	}
}
