/*
 * Binds a flat list of section models (section headers, content widgets, a feed header, footers,
 * error, empty and loading rows) to RecyclerView cells. getItemViewType turns each model's class
 * into an integer. onCreateViewHolder turns that integer into a holder by indexing
 * MainTopicalAdapterViewType.values(). onBindViewHolder then casts the holder and the model at the
 * same position back to matching types and fills the views. Holders that report taps are built
 * with the adapter's actions listener, and their click handlers pass ids taken from the bound
 * model to it. The public items list is the only shared state, and every method reads it by
 * position.
 */
package com.welvono.app

import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.welvono.app.MainTopicalAdapter.ItemActions
import com.welvono.app.SectionUiModel
import com.welvono.app.SectionUiModel.SectionEmptyUiModel
import com.welvono.app.SectionUiModel.SectionErrorUiModel
import com.welvono.app.SectionUiModel.SectionFeedHeaderUiModel
import com.welvono.app.SectionUiModel.SectionFeedWidgetUiModel
import com.welvono.app.SectionUiModel.SectionFooterUiModel
import com.welvono.app.SectionUiModel.SectionHeaderUiModel
import com.welvono.app.SectionUiModel.SectionLoadingUiModel
import com.welvono.app.SectionUiModel.SectionWidgetUiModel
import com.welvono.platform.uikit.databinding.WidgetItemBinding
import com.welvono.platform.uikit.databinding.WidgetDividerItemBinding
import com.welvono.app.SelectedFriendsViewHolder.SelectedFriendsActions
import com.welvono.app.FeedItemViewHolder2.ItemEvents
import com.welvono.app.FeedItemViewHolder.FeedItemActions
import com.welvono.app.FeedHeaderViewHolder.FeedHeaderActions
import com.welvono.app.VideoItemViewHolder.VideoItemActions
import com.welvono.platform.uikit.utils.SocialCounterFormatter

/**
 * The listener is both handed to PagingAdapter and kept in the actions property, so
 * onCreateViewHolder can give it to each holder that reports taps.
 */
class MainTopicalAdapter(actions: ItemActions) : PagingAdapter(actions) {

    /**
     * One type that combines every callback interface the cell holders need, so a single object
     * can answer taps from all cell kinds.
     */
    interface ItemActions : ReactionCallbacks, SelectedFriendsActions, ItemEvents, FeedItemActions,
        FeedHeaderActions, VideoItemActions

    /**
     * The constructor takes ItemActions, so the listener passed in must implement every
     * interface that ItemActions extends.
     */
    val actions: ItemActions = actions

    /**
     * Backing list for getItemCount, getItemViewType and onBindViewHolder. Nothing in this class
     * notifies RecyclerView when the list changes, so callers must do that after mutating it.
     */
    val items = arrayListOf<SectionUiModel>()

    /**
     * The numbers are later used as indexes into MainTopicalAdapterViewType.values(), so each
     * number must equal the ordinal of the enum constant whose holder suits this model. The when
     * has no else branch, so a new SectionUiModel subtype will not compile until it gets a number
     * here.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is SectionHeaderUiModel -> 0
        is SectionWidgetUiModel -> 1
        is SectionErrorUiModel -> 2
        is SectionFooterUiModel -> 3
        is SectionEmptyUiModel -> 4
        is SectionFeedHeaderUiModel -> 6
        is SectionFeedWidgetUiModel -> 5
        is SectionLoadingUiModel -> 7
    }

    override fun getItemCount(): Int = items.count()

    /**
     * The item is cast to the model type that belongs with the holder's class. If getItemViewType
     * and onCreateViewHolder ever disagree, the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as SectionViewHolder
        // The base adapter binds first; everything below only fills this cell's own views and
        // listeners.
        super.onBindViewHolder(h, position)
        val item = items[position]
        when (h) {
            is SelectedFriendsViewHolder -> with((item as SectionHeaderUiModel)) {
                h.binding.title.text = section.title
                // Empty title or description strings collapse their view instead of leaving a
                // blank line.
                h.binding.title.isVisible = section.title.isNotEmpty()
                h.binding.subtitle.text = section.description
                h.binding.subtitle.isVisible = section.description.isNotEmpty()

                h.binding.image.apply {
                    val imageUrl = section.image
                    // A null image clears the drawable, so a recycled header does not keep the
                    // previous section's picture.
                    if (imageUrl != null) {
                        val size = context.resources.getDimensionPixelSize(R.dimen.topical_header_image_size)
                        loadImage(Uri.parse(imageUrl), size, size, false)
                    } else {
                        setImageDrawable(null)
                    }
                }
                // Header title taps report the section id, feed config id and static ids; the
                // footer button below sends the same three values.
                h.binding.title.setOnClickListener {
                    h.actions.onItemSelected(section.id, section.feedConfigId, section.staticIds)
                }
            }
            is FeedItemViewHolder2 -> with((item as SectionWidgetUiModel)) {
                // These holder fields are set on every bind, so they always match the widget now
                // shown.
                with(h) {
                    contentId = widget.contentId
                    userId = widget.user.id
                    nickname = widget.user.nickname
                }

                // The badge shows only when the user has a badge list and at least one badge
                // description equals the check mark. A null list makes the comparison null, and ==
                // true turns that into false.
                if (widget.user.profileBadgeModels?.any { badge -> badge.description == "✓" } == true) {
                    h.binding.apply {
                        widgetBadgeImageView.visibility = View.VISIBLE
                    }
                } else {
                    h.binding.apply {
                        widgetBadgeImageView.visibility = View.GONE
                    }
                }

                h.binding.apply {
                    widgetUserTextView.text = widget.user.nickname
                    widgetAvatarImageView.apply {
                        val size =
                            context.resources.getDimensionPixelSize(com.welvono.platform.uikit.R.dimen.widget_avatar_size)
                        // An empty avatar string shows the bundled default avatar instead of
                        // parsing an empty Uri.
                        if (widget.user.avatar.isEmpty()) {
                            setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    com.welvono.platform.uikit.R.drawable.default_profile_avatar
                                )
                            )
                        } else {
                            loadImage(Uri.parse(widget.user.avatar), size, size, false)
                        }
                    }
                }
                // Both the nickname and the avatar report the widget user's id through
                // onItemDeleted.
                h.binding.widgetUserTextView.setOnClickListener {
                    h.actions.onItemDeleted(widget.user.id)
                }
                h.binding.widgetAvatarImageView.setOnClickListener {
                    h.actions.onItemDeleted(widget.user.id)
                }

                h.binding.apply {
                    widgetTitleTextView.text = widget.title
                    widgetTitleTextView.isVisible = widget.title.isNotEmpty()

                    // The views counter is always shown and the comments counter always hidden for
                    // this cell; each count is widened to Long for SocialCounterFormatter.
                    widgetViewsTextView.text = SocialCounterFormatter.format(widget.viewsCount.toLong())
                    widgetViewsTextView.isVisible = true
                    widgetCommentsTextView.isVisible = false

                    widgetLikesTextView.text = SocialCounterFormatter.format(widget.likesCount.toLong())
                    // When the widget has a parent, the repeat counter shows the parent's
                    // childrenCount instead of the widget's own repeatCount. For example, a parent
                    // with childrenCount 12 shows 12 even when repeatCount is 3.
                    widgetRepeatCounterTextView.text = SocialCounterFormatter.format(
                        (widget.parent?.childrenCount ?: widget.repeatCount).toLong()
                    )

                    widgetPreviewImageView.apply {
                        val res = context.resources
                        val imageWidth = res.getDimensionPixelSize(com.welvono.platform.uikit.R.dimen.widget_preview_width)
                        val imageHeight = res.getDimensionPixelSize(com.welvono.platform.uikit.R.dimen.widget_preview_height)
                        // The preview is requested at the fixed preview width and height, and the
                        // isBlocked flag is passed through to loadImage.
                        loadImage(Uri.parse(widget.preview), imageWidth, imageHeight, isBlocked)
                    }

                    // Only tags whose names are shorter than 30 characters are kept: a
                    // 29-character name stays, a 30-character name is dropped from both the text
                    // and the tap lookup.
                    val safeTags = listOf<TagEntity>(*widget.tags.toTypedArray()).filter {
                        it.name.length < 30
                    }
                    // A tapped tag string is matched back to a kept tag by its name, with or
                    // without a leading "#", and reported with its id. If nothing matches, the tap
                    // does nothing.
                    widgetTagsTextView.text = HashtagSpans.buildHashtagText(safeTags.joinToString(" ") { it.name },
                        null,
                        action = { tag ->
                            safeTags.firstOrNull { "#" + it.name == tag || it.name == tag }?.let { h.actions.onItemClicked(it.id, it.name) }
                        }
                    )
                    // LinkMovementMethod lets the TextView pass touches to clickable spans in its
                    // text.
                    widgetTagsTextView.movementMethod = LinkMovementMethod.getInstance()
                    // If no tag survives the length filter, the tags line is hidden.
                    widgetTagsTextView.isVisible = safeTags.isNotEmpty()
                }
                h.binding.apply {
                    // A tap on the whole cell reports the section, the widget's position and its
                    // content id, so the receiver can open the feed at that item.
                    root.setOnClickListener {
                        h.actions.onItemUpdated(section.id, section.feedConfigId, widget.position, section.staticIds, widget.contentId)
                    }
                }

                // This block describes the widget's parent entity, shown as an avatar, a nickname
                // with its prefix, and a title.
                val childEntity = widget.parent
                val childHasEntity = childEntity != null
                val childEntityUserNickname = childEntity?.user?.nickname
                val childEntityUserAvatar = childEntity?.user?.avatar
                val childEntityRawTitle = childEntity?.description
                val childEntityUserNicknameExists =
                    childEntityUserNickname != null && childEntityUserNickname.isNotEmpty()
                // The title needs a non-null description, and the nickname must be null or
                // non-empty. For example, a parent with nickname "" and description "x" hides
                // nickname, prefix and title and keeps only the avatar. With a null user, the
                // nickname is null, so the title shows.
                val childEntityHasTitle = childEntityRawTitle != null &&
                        (childEntityUserNickname == null || childEntityUserNickname.isNotEmpty())

                // Visibility is set on every bind, before the texts, so a recycled cell that
                // showed a parent loses those views when the new widget has none.
                h.binding.widgetParentAvatarImageView.isVisible = childHasEntity
                h.binding.contentParentNickname.isVisible =
                    childHasEntity && childEntityUserNicknameExists
                h.binding.contentParentNicknamePrefix.isVisible =
                    childHasEntity && childEntityUserNicknameExists
                h.binding.contentParentTitle.isVisible =
                    childHasEntity && childEntityHasTitle


                // Texts and the avatar load only when a parent exists. Without one the old text
                // may stay, but its views are already hidden.
                if (childHasEntity) {
                    h.binding.widgetParentAvatarImageView.apply {
                        val res = context.resources
                        val avatarSize =
                            res.getDimensionPixelSize(com.welvono.platform.uikit.R.dimen.widget_avatar_size)
                        loadString(childEntityUserAvatar, avatarSize, avatarSize)
                    }
                    h.binding.apply {
                        contentParentNickname.text = childEntityUserNickname
                        contentParentTitle.text = childEntityRawTitle
                    }
                }

            }
            is VideoItemViewHolder -> with((item as SectionFeedWidgetUiModel)) {
                // The feed-widget cell binds like the widget cell above, with two differences: the
                // repeat counter uses only repeatCount, and a tap on the whole cell calls
                // onItemMoved.
                with(h) {
                    contentId = widget.contentId
                    userId = widget.user.id
                    nickname = widget.user.nickname
                }

                h.binding.apply {
                    widgetUserTextView.text = widget.user.nickname
                    widgetAvatarImageView.apply {
                        val size =
                            context.resources.getDimensionPixelSize(com.welvono.platform.uikit.R.dimen.widget_avatar_size)
                        if (widget.user.avatar.isEmpty()) {
                            setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    com.welvono.platform.uikit.R.drawable.default_profile_avatar
                                )
                            )
                        } else {
                            loadImage(Uri.parse(widget.user.avatar), size, size, false)
                        }
                    }
                }
                h.binding.widgetUserTextView.setOnClickListener {
                    h.actions.onItemDeleted(widget.user.id)
                }
                h.binding.widgetAvatarImageView.setOnClickListener {
                    h.actions.onItemDeleted(widget.user.id)
                }

                h.binding.apply {
                    widgetTitleTextView.text = widget.title
                    widgetTitleTextView.isVisible = widget.title.isNotEmpty()

                    if (widget.user.profileBadgeModels?.any { badge -> badge.description == "✓" } == true) {
                        widgetBadgeImageView.visibility = View.VISIBLE
                    } else {
                        widgetBadgeImageView.visibility = View.GONE
                    }

                    widgetViewsTextView.text = SocialCounterFormatter.format(widget.viewsCount.toLong())
                    widgetViewsTextView.isVisible = true
                    widgetCommentsTextView.isVisible = false

                    widgetLikesTextView.text = SocialCounterFormatter.format(widget.likesCount.toLong())
                    // Unlike the widget cell, the parent's childrenCount is never used here.
                    widgetRepeatCounterTextView.text = SocialCounterFormatter.format(widget.repeatCount.toLong())

                    widgetPreviewImageView.apply {
                        val res = context.resources
                        val imageWidth = res.getDimensionPixelSize(com.welvono.platform.uikit.R.dimen.widget_preview_width)
                        val imageHeight = res.getDimensionPixelSize(com.welvono.platform.uikit.R.dimen.widget_preview_height)
                        loadImage(Uri.parse(widget.preview), imageWidth, imageHeight, isBlocked)
                    }

                    val safeTags = listOf<TagEntity>(*widget.tags.toTypedArray()).filter {
                        it.name.length < 30
                    }
                    widgetTagsTextView.text = HashtagSpans.buildHashtagText(safeTags.joinToString(" ") { it.name },
                        null,
                        action = { tag ->
                            safeTags.firstOrNull { "#" + it.name == tag || it.name == tag }?.let { h.actions.onItemClicked(it.id, it.name) }
                        }
                    )
                    widgetTagsTextView.movementMethod = LinkMovementMethod.getInstance()
                    widgetTagsTextView.isVisible = safeTags.isNotEmpty()

                    // Reports only the widget position and content id, because this model is bound
                    // without section fields.
                    h.binding.root.setOnClickListener {
                        h.actions.onItemMoved(widget.position, widget.contentId)
                    }

                }


                // Parent views follow the same visibility rules as in the widget cell: nickname
                // and prefix need a non-empty nickname, and the title needs a description plus a
                // nickname that is null or non-empty.
                val childEntity = widget.parent
                val childHasEntity = childEntity != null
                val childEntityUserNickname = childEntity?.user?.nickname
                val childEntityUserAvatar = childEntity?.user?.avatar
                val childEntityRawTitle = childEntity?.description
                val childEntityUserNicknameExists =
                    childEntityUserNickname != null && childEntityUserNickname.isNotEmpty()
                val childEntityHasTitle = childEntityRawTitle != null &&
                        (childEntityUserNickname == null || childEntityUserNickname.isNotEmpty())

                h.binding.widgetParentAvatarImageView.isVisible = childHasEntity
                h.binding.contentParentNickname.isVisible =
                    childHasEntity && childEntityUserNicknameExists
                h.binding.contentParentNicknamePrefix.isVisible =
                    childHasEntity && childEntityUserNicknameExists
                h.binding.contentParentTitle.isVisible =
                    childHasEntity && childEntityHasTitle


                if (childHasEntity) {
                    h.binding.widgetParentAvatarImageView.apply {
                        val res = context.resources
                        val avatarSize =
                            res.getDimensionPixelSize(com.welvono.platform.uikit.R.dimen.widget_avatar_size)
                        loadString(childEntityUserAvatar, avatarSize, avatarSize)
                    }
                    h.binding.apply {
                        contentParentNickname.text = childEntityUserNickname
                        contentParentTitle.text = childEntityRawTitle
                    }
                }
            }
            is FeedHeaderViewHolder -> with((item as SectionFeedHeaderUiModel)) {
                h.binding.apply {

                    // The header title is picked from two string resources, depending on whether
                    // the recommender flag on the model is set.
                    val titleRes = if (isTopicalFeedRecommenderEnabled) {
                        com.welvono.platform.strings.R.string.feed_recommendations
                    } else {
                        com.welvono.platform.strings.R.string.feed_new
                    }

                    title.setText(titleRes)

                    // This header reuses the section header layout, but its subtitle is always
                    // hidden.
                    subtitle.isVisible = false

                    h.binding.title.setOnClickListener {
                        h.actions.onFeedClick()
                    }
                }
            }
            is WidgetDividerViewHolder -> Unit
            is LoadingViewHolder -> Unit
            is DividerViewHolder -> Unit
            is FeedItemViewHolder -> with((item as SectionFooterUiModel)) {
                // The footer button sends the same values as a section header title tap, so both
                // open the same section.
                h.binding.apply {
                    button.setOnClickListener {
                        h.actions.onItemSelected(section.id, section.feedConfigId, section.staticIds)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is used directly as an ordinal. A number from getItemViewType outside the
        // enum's range throws IndexOutOfBoundsException, and a number that points at the wrong
        // constant builds a holder that the casts in onBindViewHolder reject.
        return when (MainTopicalAdapterViewType.values()[viewType]) {
            // Rows are inflated with attachToParent false, because RecyclerView attaches the
            // holder's view itself.
            MainTopicalAdapterViewType.WIDGET_CELL -> FeedItemViewHolder2(
                actions,
                WidgetItemBinding.inflate(inflater, parent, false)
            )
            MainTopicalAdapterViewType.BUTTON_CELL -> FeedItemViewHolder(
                actions,
                SectionFooterBinding.bind(
                    inflater.inflate(
                        R.layout.topical_footer_section_item,
                        parent,
                        false
                    )
                )
            )
            MainTopicalAdapterViewType.DIVIDER_CELL -> DividerViewHolder(
                SpaceViewBinding.bind(
                    inflater.inflate(
                        R.layout.topical_divider_section_item,
                        parent,
                        false
                    )
                )
            )
            // Section and feed headers inflate the same SectionHeaderBinding; only the holder
            // class and the binding code in onBindViewHolder differ.
            MainTopicalAdapterViewType.SECTION_HEADER_CELL -> SelectedFriendsViewHolder(
                actions,
                SectionHeaderBinding.inflate(inflater, parent)
            )
            MainTopicalAdapterViewType.WIDGET_DIVIDER_CELL -> WidgetDividerViewHolder(
                WidgetDividerItemBinding.bind(
                    inflater.inflate(
                        R.layout.topical_widget_divider_section_item,
                        parent,
                        false
                    )
                )
            )
            MainTopicalAdapterViewType.LOADING_CELL -> LoadingViewHolder(
                ProgressBinding.bind(
                    inflater.inflate(
                        R.layout.topical_footer_progress_item,
                        parent,
                        false
                    )
                )
            )
            MainTopicalAdapterViewType.FEED_HEADER_CELL -> FeedHeaderViewHolder(
                actions,
                SectionHeaderBinding.inflate(inflater, parent)
            )
            MainTopicalAdapterViewType.FEED_WIDGET_CELL -> VideoItemViewHolder(
                actions,
                WidgetItemBinding.inflate(inflater, parent, false)
            )

        }
    }

    /**
     * onBindViewHolder casts every holder to this type, so each holder built in onCreateViewHolder
     * must be one of its subclasses.
     */
    sealed class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
