/*
 * Shows a paged feed of threads in a ViewPager2 and keeps one HUD overlay bound to the current
 * item. onCreateView builds the binding and a new FeedAdapter by hand. onViewCreated sets up the
 * pager, padding and HUD callbacks, then observes the view model, whose UiModel states arrive at
 * bindState. bindState diffs the adapter's list against the state's threads, moves the pager and
 * rebinds the HUD. While the pager scrolls, that work waits in pendingUpdate and page-selection
 * work waits in pendingScrollAction, and both run once the pager goes idle; adapter and HUD events
 * become view-model dispatches, and the lifecycle callbacks dispatch expand, collapse and reset.
 */
package com.welvono.modules.feed.core.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.welvono.app.FeedDiffCallback
import com.welvono.app.FeedEntity
import com.welvono.app.FeedEntityCallback
import com.welvono.app.FeedEntityLambda
import com.welvono.app.FeedEntityToggleListener
import com.welvono.app.FeedEventForwarder
import com.welvono.app.FeedEventForwarder2
import com.welvono.app.FeedEventHandler
import com.welvono.app.FeedHudConstraintsApplier
import com.welvono.app.FeedItemActionHandler
import com.welvono.app.FeedItemClickHandler
import com.welvono.app.FeedItemViewedAction
import com.welvono.app.FeedNavigationHandler
import com.welvono.app.FeedProgressUpdater
import com.welvono.app.FeedStateHandler
import com.welvono.app.FeedAdapter
import com.welvono.app.FeedType
import com.welvono.app.FeedViewModel
import com.welvono.app.FeedViewToggleHandler
import com.welvono.app.FragmentExtensions
import com.welvono.modules.feed.core.databinding.FragmentFeedBinding
import com.welvono.app.HudClickListener
import com.welvono.app.HudDismissCallbacks
import com.welvono.app.HudLayoutChangeListener
import com.welvono.app.HudPlayListener
import com.welvono.app.HudSeekListener
import com.welvono.app.HudSkipListener
import com.welvono.app.R
import com.welvono.app.HudVisibilityListener
import com.welvono.app.TagClickHandler
import com.welvono.app.loadImage
import com.welvono.platform.services.models.ThreadPrivacyInfo
import com.welvono.app.TextExpandListener
import com.welvono.app.ToggleClickListener
import com.welvono.modules.feed.core.ui.widget.FeedRedesignHudView
import com.welvono.modules.feed.core.ui.widget.FeedTouchNavigatorView
import com.welvono.modules.subscription.FeedSubscribeButton
import com.welvono.platform.uikit.SwipeDismissTouchListener
import com.welvono.platform.uikit.extension.addSystemPadding
import com.welvono.platform.uikit.extension.addViewBottomImePadding
import com.welvono.platform.uikit.extension.dp
import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlin.math.max
import kotlin.math.min

/**
 * Base for feed screens: subclasses supply feedConfig and viewModel and may override the open
 * flags that set layout, paging, HUD and keep-screen-on behaviour.
 */
abstract class FeedFragment : Fragment() {
    /**
     * Extra HUD top padding, passed through dp in onViewCreated and added to the status bar
     * height.
     */
    open val hudTopOffsetDp: Int = 0
    /**
     * Passed both to the adapter at creation and to the Initialize dispatch.
     */
    open val feedMode: Int = 0
    private val defaultOrientation: Int = ViewPager2.ORIENTATION_VERTICAL
    private val defaultEnabled = true
    /**
     * Handed to FeedAdapter as its stable-ids flag.
     */
    private val hasStableIds = true
    abstract val feedConfig: FeedType
    abstract val viewModel: FeedViewModel
    open val orientation: Int = defaultOrientation
    open val pageSpacing: Int = 0
    /**
     * Assigned only in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentFeedBinding
    /**
     * Created in onCreateView and cleared in onDestroyView, so it is null while no view exists,
     * and the adapter work in bindState and onPageSelected is then skipped.
     */
    private var adapter: FeedAdapter? = null
    /**
     * Page-selection work held back while the pager scrolls; a later selection replaces an earlier
     * one that has not run yet.
     */
    private var pendingScrollAction: (() -> Unit)? = null
    /**
     * bindState work held back while the pager scrolls; each new state replaces the waiting one,
     * so only the newest state is applied when the pager goes idle.
     */
    private var pendingUpdate: (() -> Unit)? = null
    /**
     * True while the pager's scroll state is anything but idle; pageChangeCallback keeps it
     * current.
     */
    private var scrolling: Boolean = false
    /** The page the last state put the pager on; -1 until the view's first state. */
    private var statePage: Int = -1
    /**
     * While true, onSpeedChanged neither moves the HUD slider nor dispatches progress.
     */
    var ignoreHudUpdates: Boolean = false

    /**
     * Copied to the HUD's hudEnabled in onViewCreated, where it also decides the initial
     * source-button visibility.
     */
    open val isHudEnabled: Boolean = false

    /** Whether the screen stays on while the feed is shown. */
    open val keepScreenOn: Boolean = false

    /** Whether the feed may refresh itself when it comes back (a subclass decides). */
    open val mayReceiveAutoRefresh: Boolean = false

    /**
     * Read once, when the adapter is created in onCreateView.
     */
    open fun isCompact(): Boolean {
        return false
    }

    /**
     * Read once in onViewCreated as the pager's isUserInputEnabled; moves made in code, such as
     * the one in canScroll, still work when it is false.
     */
    open fun isPagingEnabled(): Boolean {
        return defaultEnabled
    }

    /**
     * When true, onViewCreated adds top system padding, and the HUD offset uses the platform
     * status_bar_height dimension instead of live insets.
     */
    open fun isFullscreen(): Boolean {
        return false
    }

    /**
     * Empty by default.
     */
    open fun onFeedReady() {
    }

    /** Leaves the feed the way the back key does. */
    fun closeFeed() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * The refresh spinner is stopped and refresh enablement updated at once. The content work is
     * wrapped in onContentReady and runs now only when the pager is idle; otherwise it waits in
     * pendingUpdate until onPageScrollStateChanged reaches idle, so the list and HUD are not
     * swapped in the middle of a swipe.
     */
    fun bindState(state: FeedViewModel.UiModel) {
        val binding = binding
        if (binding.feedRefresh.isRefreshing) binding.feedRefresh.isRefreshing = false
        val onContentReady: () -> Unit = {
            val adapter = adapter
            if (adapter != null) {
                // The old items are copied before the diff, so it compares the previous list with
                // the new threads; detectMoves is true, so reordered threads are reported as
                // moves.
                val threads = state.threads
                val list = adapter.items.toList()
                val diff = DiffUtil.calculateDiff(FeedDiffCallback(list, threads), true)
                diff.dispatchUpdatesTo(adapter)
                adapter.items.clear()
                adapter.items.addAll(threads)
            }
            val currentAdapter = this.adapter
            val currentIndex = if (currentAdapter != null) {
                // indexOfFirst gives -1 when no thread's position equals currentThreadPosition,
                // and max clamps that to page 0. Example: threads with positions 10, 11 and 12 and
                // a currentThreadPosition of 11 give index 1; a value of 99 gives 0.
                max(currentAdapter.items.indexOfFirst { thread -> thread.position == state.currentThreadPosition }, 0)
            } else {
                0
            }
            // The pager follows the state only when the state's page changes: a state sent before the
            // view model has taken a swipe still names the page left, and the page moved to stays.
            if (currentIndex != statePage) binding.feedViewPager.setCurrentItem(currentIndex, false)
            statePage = currentIndex
            val position = state.currentItem
            if (position != null) {
                // Reached only when the state names a current item; with null, the HUD keeps what
                // it last showed and its visibility is not changed.
                binding.fade.visibility = View.VISIBLE
                binding.feedCurrentRedesignHudView.visibility = View.VISIBLE
                val hud = binding.feedCurrentRedesignHudView
                val entity = position.entity
                val user = position.authUser
                val progress = position.lastProgress
                val featureToggles = position.featureToggles
                val answering = position.isBlocked
                val requestInitial = position.isDownloading
                val text = position.feedTag

                hud.binding.headerBadge.visibility = View.GONE
                val hudBinding = hud.binding
                val author = entity.author
                val authorId = author.id
                // True only when a signed-in user exists and is the author; it hides the subscribe
                // control on the viewer's own posts.
                val currentUser = user != null && authorId == user.id
                val thumbnail = author.avatar

                // One pixel size from a dimension resource serves as both the width and the height
                // of the avatar load.
                val size = hud.resources.getDimensionPixelSize(R.dimen.feed_avatar_size)
                val anon = ContextCompat.getDrawable(
                    hud.context,
                    com.welvono.platform.uikit.R.drawable.default_profile_avatar
                )
                // useNewLayout picks one of two sets of avatar, subscribe and name views and hides
                // the other set; only the chosen views are filled and wired below.
                hudBinding.redesignAvatar.visibility =
                    if (featureToggles.useNewLayout) View.VISIBLE else View.GONE
                hudBinding.redesignSubscribeButton.visibility =
                    if (featureToggles.useNewLayout) View.VISIBLE else View.GONE
                hudBinding.redesignUserName.visibility =
                    if (featureToggles.useNewLayout) View.VISIBLE else View.GONE
                hudBinding.avatar.visibility =
                    if (featureToggles.useNewLayout) View.GONE else View.VISIBLE
                hudBinding.subscribeButton.visibility =
                    if (featureToggles.useNewLayout) View.GONE else View.VISIBLE
                hudBinding.userName.visibility =
                    if (featureToggles.useNewLayout) View.GONE else View.VISIBLE
                val avatarView: AppCompatImageView = if (featureToggles.useNewLayout) {
                    hudBinding.redesignAvatar
                } else {
                    hudBinding.avatar
                }
                val subscribeView: View = if (featureToggles.useNewLayout) {
                    hudBinding.redesignSubscribeButton
                } else {
                    hudBinding.subscribeButton
                }
                val nameView: TextView = if (featureToggles.useNewLayout) {
                    hudBinding.redesignUserName
                } else {
                    hudBinding.userName
                }
                // An empty avatar string shows the default profile drawable instead of loading an
                // image.
                if (thumbnail.isEmpty()) {
                    avatarView.setImageDrawable(anon)
                } else avatarView.loadImage(
                    Uri.parse(thumbnail),
                    size,
                    size,
                    false
                )
                nameView.text = entity.author.nickname
                // Verified when any profile badge has this description; a null badge list counts
                // as not verified, and the badge shows only in the new layout.
                val verified = entity.author.profileBadgeModels?.any { badge -> badge.description == "\u2713" } ?: false
                hudBinding.redesignVerifiedBadge.visibility =
                    if (featureToggles.useNewLayout && verified) View.VISIBLE else View.GONE
                listOf<View>(avatarView, nameView).forEach {
                    // Avatar and name share one HudClickListener built with 6.
                    it.setOnClickListener(HudClickListener(hud, entity, 6))
                }
                val isSubscribed = entity.author.isSubscribed
                subscribeView.visibility =
                    if (!answering && !isSubscribed && !currentUser) View.VISIBLE else View.GONE
                // The new-layout control is a FeedSubscribeButton that holds a checked state and a
                // listener; the other control is a plain view whose click passes the author id to
                // hud.onPositionChanged.
                if (subscribeView is FeedSubscribeButton) {
                    subscribeView.setChecked(isSubscribed)
                    subscribeView.onCheckedChangeListener = HudVisibilityListener(hud, authorId)
                } else {
                    subscribeView.setOnClickListener { hud.onPositionChanged?.invoke(authorId) }
                }

                val feedEntity = position.entity
                val viewer = position.authUser
                val answerSettings = feedEntity.answerSettings
                // The viewer is allowed when some allowed user's id matches the viewer's; with no
                // viewer, -1 is compared, and null settings give an empty list.
                val allowedUser = answerSettings?.allowedUsers.orEmpty().firstOrNull { allowed ->
                    allowed.id == (viewer?.id ?: -1L)
                }
                val isAllowed = allowedUser != null
                val isAuthor = viewer != null && feedEntity.author.id == viewer.id
                // Replies count as allowed unless replyAllowed is explicitly false; null settings
                // or privacy info leave them allowed, and being on the allowed list overrides a
                // false.
                val canAnswer = answerSettings?.threadPrivacyInfoData?.replyAllowed != false || isAllowed
                // && binds tighter than ||, so this reads (authors-only and viewer not author) or
                // replies not allowed. Example: replyAllowed false and the viewer not on the list
                // make canAnswer false, so the button is locked whatever the permission type.
                val isLocked = answerSettings?.threadPrivacyInfoData?.replyPermissionType == ThreadPrivacyInfo.ReplyPermissionType.AUTHORS && !isAuthor || !canAnswer
                hudBinding.newAnswerButton.visibility = View.VISIBLE
                hudBinding.answerStub.visibility = View.GONE
                hudBinding.answerStubIcon.visibility = View.GONE
                val isActive = !position.isBlocked
                val answerButton = hudBinding.newAnswerButton
                answerButton.setOnClickListener { hud.onReactionSelected?.invoke(feedEntity, viewer, position.isOpenRecordScreen) }
                val highlighted = position.isLastRepeat
                // A highlighted button shows the next answer's preview with its arrow instead of the
                // default card.
                if (answerButton.arrowUp != highlighted) {
                    // The preview swap runs only when the highlight changes, not on every state.
                    answerButton.arrowUp = highlighted
                    answerButton.setPreviewVisibility(!highlighted, highlighted)
                }
                // disabled covers both blocked and locked items, but only a locked button is
                // dimmed to 0.7 and stops taking clicks.
                answerButton.disabled = !isActive || isLocked
                val locked = isLocked
                answerButton.alpha = if (locked) 0.7f else 1f
                answerButton.isEnabled = !locked
                answerButton.isClickable = !locked
                val answerCount = entity.repeatsCount
                // Count and preview URI are stored only when they change, yet setAnswerCount and
                // setPreviewImage run on every state with the stored values.
                if (answerButton.answersCount != answerCount) {
                    answerButton.answersCount = answerCount
                }
                answerButton.setAnswerCount(answerButton.answersCount)
                val answerImageUri = position.repeatUri
                if (answerButton.previewUri != answerImageUri) {
                    answerButton.previewUri = answerImageUri
                }
                answerButton.setPreviewImage(answerButton.previewUri, answerButton.isHorizontal)

                val secondaryColor = ContextCompat.getColor(
                    hud.context,
                    com.welvono.platform.uikit.R.color.chipz_figma_secondary
                )
                // The like icon is tinted white when not liked and the secondary theme color when
                // liked.
                val likeTint = ColorStateList.valueOf(
                    if (!entity.isLiked) Color.parseColor("#FFFFFF") else secondaryColor
                )
                TextViewCompat.setCompoundDrawableTintList(hudBinding.likeCount, likeTint)
                hudBinding.likeCount.text = entity.likesCount.toString()
                // The like count and the action button are disabled and dimmed to 0.3 while the
                // item is blocked.
                hudBinding.likeCount.isEnabled = !answering
                hudBinding.likeCount.alpha =
                    if (!answering) 1f else 0.3f
                hudBinding.likeCount.setOnClickListener(HudClickListener(hud, entity, 1))
                hudBinding.secondaryCounter.visibility = View.GONE
                hudBinding.commentCount.visibility = View.VISIBLE
                hudBinding.commentCount.text = entity.commentsCount.toString()
                hudBinding.commentCount.setOnClickListener(HudClickListener(hud, entity, 3))
                hudBinding.actionButton.setOnClickListener { hud.onReactionToggled?.invoke(entity, requestInitial) }
                hudBinding.actionButton.isEnabled = !answering
                hudBinding.actionButton.alpha =
                    if (answering) 0.3f else 1f
                val hasText = !text.isNullOrEmpty()
                val origin = entity.origin
                // && binds before ||: the button shows when there is tag text and the entity has
                // an origin, or when there is no tag text and the HUD is enabled.
                val showSourceButton = hasText && origin != null || !hasText && hud.hudEnabled
                hudBinding.sourceButton.visibility =
                    if (showSourceButton) View.VISIBLE else View.GONE
                hudBinding.sourceButton.setOnClickListener(HudClickListener(hud, entity, 0))
                hudBinding.menuButton.setOnClickListener(HudClickListener(hud, entity, 4))
                val notification = hudBinding.recommendNotification
                val showNotification = position.isNeedShowRecommenderLegal
                // Acts only when the wanted visibility differs from the current one, so the
                // swipe-dismiss listener and the click action are set each time the notification
                // becomes visible rather than on every state.
                if ((notification.visibility == View.VISIBLE) != showNotification) {
                    notification.visibility =
                        if (showNotification) View.VISIBLE else View.GONE
                    if (showNotification) {
                        notification.setOnTouchListener(
                            SwipeDismissTouchListener(notification, HudDismissCallbacks(hud, notification))
                        )
                        notification.onNotificationClickAction = { hud.onTextSubmitted?.invoke(position.recommenderLegalUrl) }
                    }
                }
                // The counter is rebound when the entity changes, and for the same entity until
                // playback is marked initialized. That flag turns true only once a positive
                // duration is seen, so an entity first bound with duration 0 is rebound on each
                // state until its duration arrives.
                if (hud.currentEntityId != entity.id || !hud.isPlaybackInitialized) {
                    hud.bindCounter(entity, progress, answering)
                    hud.isPlaybackInitialized = entity.duration > 0
                }
                // Text, description, origin and tags are bound only when the HUD switches to
                // another entity; later states for the same entity leave them as they are. This
                // check must run before currentEntityId is updated at the end.
                if (hud.currentEntityId != entity.id) {
                    val shouldShowReadMore = !text.isNullOrEmpty()
                    // linkText shows only for tag text without an origin, but its click listener
                    // is set whenever there is text.
                    val shouldExpand = shouldShowReadMore && entity.origin == null
                    hudBinding.linkText
                        .visibility = if (shouldExpand) View.VISIBLE else View.GONE
                    hudBinding.linkText.text = text
                    if (shouldShowReadMore) {
                        hudBinding.linkText.setOnClickListener(HudClickListener(hud, entity, 2))
                    } else {
                        hudBinding.linkText.setOnClickListener(null)
                    }
                    // The description is set with no line limit first, so lineCount gives its full
                    // line count for TextExpandListener before the view is capped at three lines.
                    hudBinding.description.maxLines = Int.MAX_VALUE
                    hudBinding.description.text = entity.description
                    val fullLineCount = hudBinding.description.lineCount
                    hudBinding.description.maxLines = 3
                    val hasDescription = entity.description.isNotEmpty()
                    hudBinding.description
                        .visibility = if (hasDescription) View.VISIBLE else View.GONE
                    hudBinding.description.setOnClickListener(
                        TextExpandListener(
                            hud,
                            featureToggles,
                            fullLineCount,
                            entity,
                        )
                    )
                    if (featureToggles.useNewLayout) {
                        hudBinding.descriptionBackground.visibility = View.VISIBLE
                        // Clones the HUD root's constraints, lets FeedHudConstraintsApplier change
                        // them and applies them back to the root.
                        ConstraintSet().apply { clone(hudBinding.root); FeedHudConstraintsApplier(hud)(this); applyTo(hudBinding.root) }
                        hudBinding.descriptionBackground.setBackgroundColor(
                            ContextCompat.getColor(hud.context, android.R.color.transparent)
                        )
                    } else {
                        hudBinding.descriptionBackground.visibility = View.GONE
                    }
                    // Runs now if the description is already laid out, otherwise after its next layout
                    val descriptionView = hudBinding.description
                    // Either path ends in ellipsizeDescription; the listener route carries the
                    // entity.
                    if (ViewCompat.isLaidOut(descriptionView) && !descriptionView.isLayoutRequested) {
                        FeedRedesignHudView.ellipsizeDescription(hud)
                    } else descriptionView.addOnLayoutChangeListener(
                        HudLayoutChangeListener(
                            entity,
                            hud,
                        )
                    )
                    val content2 = entity.origin
                    // The origin badge needs both an origin and a disabled HUD, while the
                    // container shows for any origin.
                    val hasContent = content2 != null && !hud.hudEnabled
                    hudBinding.originContainer.visibility =
                        if (content2 != null) View.VISIBLE else View.GONE
                    hudBinding.originAuthor.text = "@" + content2?.user?.nickname
                    hudBinding.originCaption.visibility =
                        if (!content2?.description.isNullOrEmpty()) View.VISIBLE else View.GONE
                    hudBinding.originCaption.text = content2?.description
                    hudBinding.originBadge.visibility = if (hasContent) View.VISIBLE else View.GONE
                    hudBinding.originContainer.setOnClickListener(
                        if (content2 != null) HudClickListener(hud, entity, 5) else null
                    )
                    hud.bindCounter(entity, progress, answering)
                    // Tag names are joined with single spaces, so tags a and b become "a b". Tags
                    // are hidden while the item is blocked or when the joined string is blank,
                    // which covers an empty tag list.
                    val tagString = TextUtils.join(" ", entity.tags.map { tag -> tag.name })
                    val showTags = !answering && !tagString.isBlank()
                    hudBinding.tags.visibility =
                        if (showTags)
                            View.VISIBLE
                        else View.GONE
                    if (showTags) {
                        // LinkMovementMethod lets taps reach the clickable spans built by
                        // hud.dataSource, which onViewCreated sets to the view model's
                        // hashTagFormatter; a null dataSource leaves the text null.
                        hudBinding.tags.movementMethod = LinkMovementMethod.getInstance()
                        val textColor = ContextCompat.getColor(
                            hud.context, com.welvono.platform.uikit.R.color.tag_color
                        )
                        val spannedTags = hud.dataSource?.buildSpannable(
                            tagString,
                            textColor,
                            TagClickHandler(entity, hud),
                        )
                        hudBinding.tags.setText(spannedTags, TextView.BufferType.SPANNABLE)
                    }
                    // Called only on a change of entity, after all its views are bound.
                    hud.onEntityBound.invoke(entity)
                }
                // Set last so that the checks above compare against the entity shown before this
                // state.
                hud.currentEntityId = position.entity.id
            }
        }
        // Stored first and cleared only when run at once, so during a scroll the newest state
        // waits here.
        pendingUpdate = onContentReady
        if (!scrolling) {
            onContentReady()
            pendingUpdate = null
        }
        // Applied at once, even in the middle of a scroll.
        binding.feedRefresh.isEnabled = state.isRefreshEnabled
    }

    /**
     * Inflates the layout and looks up each required child in turn, setting missingId before each
     * lookup, so the first absent view is the one named in the NullPointerException at the end. On
     * success it builds the binding with the root cast to FeedTouchNavigatorView, creates a new
     * FeedAdapter wired to adapterListener, and returns the root with a black background. Being
     * final, this setup cannot be replaced by subclasses.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_feed, container, false)
        var missingId = R.id.fade
        val fade = ViewBindings.findChildViewById<View>(view, R.id.fade)
        if (fade != null) {
            missingId = R.id.feedCurrentRedesignHudView
            val feedCurrentRedesignHudView =
                ViewBindings.findChildViewById<FeedRedesignHudView>(view, R.id.feedCurrentRedesignHudView)
            if (feedCurrentRedesignHudView != null) {
                missingId = R.id.feedProgressBar
                val circularProgressIndicator =
                    ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.feedProgressBar)
                if (circularProgressIndicator != null) {
                    missingId = R.id.feedProgressBarContainer
                    val frameLayout =
                        ViewBindings.findChildViewById<FrameLayout>(view, R.id.feedProgressBarContainer)
                    if (frameLayout != null) {
                        missingId = R.id.feedRefresh
                        val swipeRefreshLayout =
                            ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.feedRefresh)
                        if (swipeRefreshLayout != null) {
                            missingId = R.id.feedViewPager
                            val viewPager2 =
                                ViewBindings.findChildViewById<ViewPager2>(view, R.id.feedViewPager)
                            if (viewPager2 != null) {
                                this.binding = FragmentFeedBinding(
                                    view as FeedTouchNavigatorView,
                                    fade,
                                    feedCurrentRedesignHudView,
                                    swipeRefreshLayout,
                                    viewPager2,
                                )
                                val jj = FeedAdapter(
                                    adapterListener,
                                    isCompact(),
                                    feedMode,
                                    hasStableIds,
                                )
                                // PREVENT_WHEN_EMPTY holds back restoring the pager's saved state
                                // until the adapter has items.
                                jj.stateRestorationPolicy =
                                    RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
                                this.adapter = jj
                                this.binding.root.setBackgroundColor(Color.BLACK)
                                return this.binding.root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails; getResourceName turns the id into its resource name
        // for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The adapter is dropped, so the next onCreateView makes a new one; Reset is dispatched before
     * super tears the view down.
     */
    final override fun onDestroyView() {
        adapter = null
        viewModel.dispatch(FeedViewModel.Reset)
        super.onDestroyView()
    }

    final override fun onPause() {
        super.onPause()
        // Collapse on every pause; the keep-screen-on flag is cleared only when the subclass
        // turned it on, matching onResume.
        viewModel.dispatch(FeedViewModel.CollapseFeed)
        if (keepScreenOn) requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        // ExpandFeed is dispatched before super.onResume runs.
        viewModel.dispatch(FeedViewModel.ExpandFeed)
        super.onResume()
        if (keepScreenOn) requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * The order of steps is: reset scroll state, dispatch SyncThread then Initialize, set up the
     * pager and adapter, pad the HUD, start observing, wire HUD callbacks, then register the page
     * callback and the refresh listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.addViewBottomImePadding()
        // Bottom system padding is added only when the fragment is not embedded, top padding only
        // in fullscreen.
        view.addSystemPadding(
            isTop = isFullscreen(),
            isBottom = !FragmentExtensions.isEmbedded(this),
        )
        // The fragment outlives its view, so a scroll state or page left from a destroyed pager must
        // not block updates to the new one.
        scrolling = false
        // Back to -1, so the first state on this view always moves the pager.
        statePage = -1
        viewModel.dispatch(FeedViewModel.SyncThread)
        viewModel.dispatch(
            FeedViewModel.Initialize(
                feedConfig, FragmentExtensions.isEmbedded(this), feedMode,
            )
        )
        val binding = binding
        binding.feedViewPager.orientation = orientation
        // Keeps two pages on each side of the current one attached.
        binding.feedViewPager.offscreenPageLimit = 2
        binding.feedViewPager.isUserInputEnabled = isPagingEnabled()
        binding.feedViewPager.adapter = adapter
        // On API 29 and up, when not fullscreen and root insets exist, the height comes from the
        // live status-bar insets; otherwise from the platform status_bar_height dimension, and 0
        // when getIdentifier finds no such resource.
        val systemStatusBarHeight = if (!isFullscreen() && Build.VERSION.SDK_INT >= 29 &&
            requireActivity().window.decorView.rootWindowInsets != null
        ) {
            WindowInsetsCompat.toWindowInsetsCompat(
                requireActivity().window.decorView.rootWindowInsets
            ).getInsets(WindowInsetsCompat.Type.statusBars()).top
        } else {
            val statusBarHeightResId =
                resources.getIdentifier("status_bar_height", "dimen", "android")
            if (statusBarHeightResId > 0) {
                resources.getDimensionPixelSize(statusBarHeightResId)
            } else {
                0
            }
        }
        val hudEnabled = isHudEnabled
        binding.feedCurrentRedesignHudView.hudEnabled = hudEnabled
        binding.feedCurrentRedesignHudView.binding.sourceButton.visibility =
            if (hudEnabled) View.VISIBLE else View.GONE
        // Only the top is padded: hudTopOffsetDp through dp, plus the status bar height.
        binding.feedCurrentRedesignHudView.setPadding(
            0,
            hudTopOffsetDp.dp(requireContext()) + systemStatusBarHeight,
            0,
            0
        )
        val viewModel = viewModel
        // Bound to viewLifecycleOwner, so the observers stop with the view and each new view
        // registers fresh ones.
        viewModel.uiState.observe(viewLifecycleOwner, FeedStateHandler(this))
        viewModel.events.observe(viewLifecycleOwner, FeedNavigationHandler(this))
        // Each callback is a handler object holding this fragment; bindState's click listeners
        // call several of them, such as onPositionChanged, onReactionSelected, onReactionToggled
        // and onTextSubmitted.
        with(binding.feedCurrentRedesignHudView) {
            onTextSubmitted = HudPlayListener(this@FeedFragment)
            onRetry = HudSeekListener(this@FeedFragment)
            onLikeChanged = ToggleClickListener(this@FeedFragment)
            onAvatarClick = FeedEventHandler(this@FeedFragment)
            onUsernameClick = FeedEventForwarder(this@FeedFragment)
            onShareClick = FeedItemClickHandler(this@FeedFragment)
            onExpandToggle = FeedViewToggleHandler(this@FeedFragment)
            onReactionToggled = FeedEntityLambda(this@FeedFragment)
            onSliderStart = FeedItemViewedAction(this@FeedFragment)
            onSliderStop = FeedProgressUpdater(this@FeedFragment)
            onPositionChanged = HudSkipListener(this@FeedFragment)
            onReactionSelected = FeedEntityCallback(this@FeedFragment)
            onDurationChanged = FeedItemActionHandler(this@FeedFragment)
            // bindState uses this formatter to build the clickable tag spans.
            dataSource = this@FeedFragment.viewModel.hashTagFormatter
            onSubscribeClick = FeedEventForwarder2(this@FeedFragment)
            onBackClick = FeedEntityToggleListener(this@FeedFragment)
        }
        // The same callback instance is registered for each new view.
        binding.feedViewPager.registerOnPageChangeCallback(pageChangeCallback)
        // The spinner started by a pull is stopped by bindState when the next state arrives.
        binding.feedRefresh.setOnRefreshListener { viewModel.dispatch(FeedViewModel.Refresh) }
    }

    /**
     * Adapter callbacks, most of which become view-model dispatches carrying thread and item ids.
     */
    private val adapterListener = object : FeedAdapter.FeedThreadActions {
        override fun onItemReady(position: Int, threadId: Long, itemId: Long) {
            viewModel.dispatch(FeedViewModel.FeedThreadRefresh(threadId, itemId, position))
        }

        override fun onItemVisible(threadId: Long, itemId: Long) {
            viewModel.dispatch(FeedViewModel.FeedThreadPrepend(threadId, itemId))
        }

        override fun onPageChanged(threadId: Long, itemId: Long, position: Int, wasDragged: Boolean) {
            viewModel.dispatch(FeedViewModel.ChangeThreadItem(threadId, itemId, position, wasDragged))
        }

        // Returns false when the current item is the last page or beyond, as with an empty adapter
        // at item 0.
        // Otherwise it requests an animated move to the next page.
        override fun canScroll(): Boolean {
            val pager = binding.feedViewPager
            val count = pager.adapter?.itemCount ?: 0
            val currentItem = pager.currentItem
            // Example: with 3 items and current item 2, 2 <= 2 returns false; with current item 1
            // it returns true and moves to page 2.
            if (count - 1 <= currentItem) {
                return false
            }
            pager.setCurrentItem(currentItem + 1, true)
            return true
        }

        override fun onProgress(id: Long, isPlaying: Boolean) {
            // Muted is sent as the inverse of playing.
            viewModel.dispatch(FeedViewModel.ChangeMuted(!isPlaying))
        }

        override fun onSpeedChanged(entity: FeedEntity, speed: Float, progress: Long) {
            // Progress moves the HUD slider and progress bar only for the entity the HUD shows; a
            // null id never matches. The slider value is capped at valueTo so it stays in range,
            // and the Long progress is cut to an Int for the bar.
            if (!ignoreHudUpdates) {
                val hud = binding.feedCurrentRedesignHudView
                val entityId = entity.id
                if (entityId != null && entityId == hud.currentEntityId) {
                    val value = min(hud.binding.sliderContainer.slider.valueTo, progress.toFloat())
                    hud.binding.sliderContainer.slider.value = value
                    hud.binding.progressBar.progress = progress.toInt()
                }
                // Dispatched whether or not the HUD showed this entity.
                viewModel.dispatch(FeedViewModel.ChangeCurrentProgress(entity, speed, progress))
            }
        }

        override fun onThreadOpened(threadId: Long, itemId: Long) {
            viewModel.dispatch(FeedViewModel.FeedThreadAppend(threadId, itemId))
        }
    }

    /**
     * Mirrors the pager's scroll state into scrolling, remembers whether a drag happened and
     * flushes the deferred work on idle.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        private var dragged = false

        override fun onPageScrollStateChanged(state: Int) {
            // Both dragging and settling count as scrolling.
            scrolling = state != ViewPager2.SCROLL_STATE_IDLE
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                // Stays true until idle, so a selection made by a swipe is still reported as
                // dragged when its work runs after settling.
                dragged = true
            }
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                // When both are queued, the scroll action runs first, then the update. Both are
                // cleared afterwards.
                pendingScrollAction?.invoke()
                pendingUpdate?.invoke()
                pendingScrollAction = null
                pendingUpdate = null
                // Cleared so that the next selection made in code is not reported as dragged.
                dragged = false
            }
        }

        override fun onPageSelected(position: Int) {
            // wasDragged is read when the closure runs, which during a scroll is at idle rather
            // than at selection.
            pendingScrollAction = {
                val wasDragged = dragged
                val adapter = adapter
                val thread = if (adapter != null && position in 0 until adapter.items.size)
                    adapter.items[position]
                else null
                if (thread != null) {
                    // Only an index inside the adapter's items gives a thread; otherwise no
                    // ChangeThread is sent, but the requests below still run.
                    viewModel.dispatch(FeedViewModel.ChangeThread(thread, wasDragged))
                }
                if (position - 5 <= 0) {
                    // Sent when the position is 5 or less; page 3 gives -2 <= 0.
                    viewModel.dispatch(FeedViewModel.RequestMore)
                }
                if ((this@FeedFragment.adapter?.itemCount ?: 0) - position <= 5) {
                    // Sent within 5 pages of the end: 20 items at position 15 give 5 <= 5. With no
                    // adapter the count is 0, the difference is negative, and it is sent too.
                    viewModel.dispatch(FeedViewModel.RequestInitial)
                }
            }
            if (!scrolling) {
                pendingScrollAction?.invoke()
                // Cleared only when run here; otherwise it waits for idle in
                // onPageScrollStateChanged.
                pendingScrollAction = null
            }
        }
    }
}
