/*
 * Shows a user profile screen, either the viewer's own or another user's, driven by
 * ProfileViewModel. onCreateView looks up each required view and wraps them in
 * ProfileScreenBinding. onViewCreated injects dependencies, sends an Init action built from the
 * fragment arguments, and turns uiState and event emissions into UI changes or browser and
 * activity launches. Content states go through displayProfileData, which rebuilds the popup menu,
 * header, back handling and app bar listener, then calls applyLockState and updateSubscribeButton;
 * BlockedChanged calls those two directly. The popup menu, the locked flag and the replaceable
 * callback fields are shared across renders, so the order of calls within a render matters.
 */
package com.welvono.features.profile.presentation.ui

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.MenuRes
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import com.welvono.app.ComponentLocator
import com.welvono.app.ProfileActionListener
import com.welvono.app.FragmentComponent
import com.welvono.app.Logger2
import com.welvono.app.OwnProfileMenuListener
import com.welvono.app.ProfileAppBarListener
import com.welvono.app.ProfileBackPressedCallback
import com.welvono.app.ProfileChips
import com.welvono.app.ProfileClickListener
import com.welvono.app.ProfilePageChangeCallback
import com.welvono.app.ProfilePrevScreenAttrs
import com.welvono.app.ProfileScreenBinding
import com.welvono.app.ProfileShareCoroutine
import com.welvono.app.InitVideoPreviewContinuation
import com.welvono.app.UserType
import com.welvono.app.R
import com.welvono.app.loadString
import com.welvono.app.loadImage
import com.welvono.features.profile.HeaderComponent
import com.welvono.features.profile.LockUserComponent
import com.welvono.features.profile.analytics.AnalyticsComponent
import com.welvono.features.profile.presentation.viewmodel.ProfileViewModel
import com.welvono.features.profile.support.SupportActivity
import com.welvono.platform.uikit.extension.addSystemPadding
import com.welvono.platform.uikit.extension.dp
import com.welvono.platform.uikit.utils.SocialCounterFormatter
import com.welvono.platform.xcore.openLinkInBrowser
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout

import javax.inject.Inject

import kotlinx.coroutines.launch

import com.welvono.platform.strings.R as StringsR
import com.welvono.platform.uikit.R as UiKitR

/**
 * The deprecation suppression covers the untyped getParcelable call used below API 33.
 */
@Suppress("DEPRECATION")
class ProfileFragment : Fragment() {

    /**
     * This must be injected before viewModel is first read, because the viewModels delegate reads
     * this factory lazily on first access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The delegate creates the view model on first access using the injected factory, so reading
     * it before inject(this) throws UninitializedPropertyAccessException.
     */
    val viewModel: ProfileViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Assigned in onCreateView. It is read in onViewCreated and every render, so touching it
     * before the view exists throws.
     */
    lateinit var binding: ProfileScreenBinding
    /**
     * Mirrors the last value passed to applyLockState. displayProfileData reads it to choose lock
     * menu item visibility for another user's profile before applyLockState runs again.
     */
    private var locked = false
    /**
     * Rebuilt by showPopupMenu on each content render. While it is null, setMenuItemVisible does
     * nothing.
     */
    var popupMenu: PopupMenu? = null
    var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    /**
     * Holds the callback registered by the previous render so it can be removed before a new one
     * is added.
     */
    private var backPressedCallback: ProfileBackPressedCallback? = null
    /**
     * Holds the offset listener added by the previous render so it can be detached before a
     * replacement is attached.
     */
    private var appBarListener: ProfileAppBarListener? = null

    var profileLoaded = false
    /**
     * Set to true in onResume.
     */
    var resumed = false

    override fun onAttach(context: Context) {
        Logger2.tagAll("ProfileFragment")
        Logger2.d("onAttach")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.tagAll("ProfileFragment")
        Logger2.d("onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        Logger2.tagAll("ProfileFragment")
        Logger2.d("onCreateView")

        // Inflated without attaching, because the fragment manager attaches the returned root
        // itself.
        val view = inflater.inflate(R.layout.fragment_profile, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.analytics
        // Each lookup records its id in missingId before searching. The first absent view leaves
        // the run block early, and the throw below names that id. For example, if header is
        // missing, missingId holds R.id.header and the message reports that resource name.
        run {
            val analytics = ViewBindings.findChildViewById<AnalyticsComponent>(view, R.id.analytics)
                ?: return@run
            missingId = R.id.backOrInviteBtn
            val backOrInviteBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.backOrInviteBtn)
                ?: return@run
            missingId = R.id.collapsing
            val collapsing = ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, R.id.collapsing)
                ?: return@run
            missingId = R.id.endToolbarBarrier
            // Barriers, the progress views and the spacer are only checked for presence and are
            // not stored in the binding.
            ViewBindings.findChildViewById<Barrier>(view, R.id.endToolbarBarrier) ?: return@run
            missingId = R.id.header
            val header = ViewBindings.findChildViewById<HeaderComponent>(view, R.id.header)
                ?: return@run
            missingId = R.id.lock_content_container
            val lockContentContainer =
                ViewBindings.findChildViewById<LockUserComponent>(view, R.id.lock_content_container)
                    ?: return@run
            missingId = R.id.lock_content_container_layout
            val lockContentContainerLayout =
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.lock_content_container_layout)
                    ?: return@run
            missingId = R.id.lockDivider
            val lockDivider = ViewBindings.findChildViewById<View>(view, R.id.lockDivider)
                ?: return@run
            missingId = R.id.mainProfileLayout
            val mainProfileLayout =
                ViewBindings.findChildViewById<CoordinatorLayout>(view, R.id.mainProfileLayout)
                    ?: return@run
            missingId = R.id.profileAppBar
            val profileAppBar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.profileAppBar)
                ?: return@run
            missingId = R.id.profileLoadingGroup
            val profileLoadingGroup = ViewBindings.findChildViewById<Group>(view, R.id.profileLoadingGroup)
                ?: return@run
            missingId = R.id.profileProgressBar
            ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.profileProgressBar)
                ?: return@run
            missingId = R.id.profileProgressBarContainer
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.profileProgressBarContainer)
                ?: return@run
            missingId = R.id.profileToolbar
            val profileToolbar = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.profileToolbar)
                ?: return@run
            missingId = R.id.profileToolbarDivider
            val profileToolbarDivider = ViewBindings.findChildViewById<View>(view, R.id.profileToolbarDivider)
                ?: return@run
            missingId = R.id.profileViewPager
            val profileViewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.profileViewPager)
                ?: return@run
            missingId = R.id.settingsBtn
            val settingsBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.settingsBtn)
                ?: return@run
            missingId = R.id.startToolbarBarrier
            ViewBindings.findChildViewById<Barrier>(view, R.id.startToolbarBarrier) ?: return@run
            missingId = R.id.startToolbarSpace
            ViewBindings.findChildViewById<Space>(view, R.id.startToolbarSpace) ?: return@run
            missingId = R.id.swipeRefreshLayout
            val swipeRefreshLayout =
                ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipeRefreshLayout)
                    ?: return@run
            missingId = R.id.tabs
            val tabs = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabs)
                ?: return@run
            missingId = R.id.tabsDivider
            val tabsDivider = ViewBindings.findChildViewById<View>(view, R.id.tabsDivider)
                ?: return@run
            missingId = R.id.toolbarNickname
            val toolbarNickname = ViewBindings.findChildViewById<TextView>(view, R.id.toolbarNickname)
                ?: return@run
            missingId = R.id.toolbarStartSubscribePlace
            val toolbarStartSubscribePlace =
                ViewBindings.findChildViewById<TextView>(view, R.id.toolbarStartSubscribePlace)
                    ?: return@run
            missingId = R.id.toolbarSubscribe
            val toolbarSubscribe = ViewBindings.findChildViewById<TextView>(view, R.id.toolbarSubscribe)
                ?: return@run

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            val root = view as ConstraintLayout
            binding = ProfileScreenBinding(
                root, analytics, backOrInviteBtn, collapsing,
                header, lockContentContainer, lockContentContainerLayout, lockDivider,
                mainProfileLayout, profileAppBar, profileLoadingGroup, profileToolbar,
                profileToolbarDivider, profileViewPager, settingsBtn, swipeRefreshLayout, tabs,
                tabsDivider, toolbarNickname, toolbarStartSubscribePlace, toolbarSubscribe
            )
            // Returning from inside run skips the throw, so the exception is reached only when a
            // lookup failed.
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        onSaveInstanceState(Bundle())
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.tagAll("ProfileFragment")
        Logger2.d("onViewCreated")

        // Injection happens here, before the first viewModel access below, so the lazy factory
        // lookup finds an initialized factory.
        ComponentLocator.get(this, FragmentComponent::class.java)
            .inject(this)

        // A missing userId yields the default -1, which takeIf maps to null. Null is what Init
        // receives when no id was passed.
        val userId = requireArguments().getLong("userId", -1L)
            .takeIf { it != -1L }

        // Pads the root by the top system inset only, so content clears the status bar while the
        // bottom edge stays unpadded.
        binding.root.addSystemPadding(isTop = true, isBottom = false)

        viewModel.doAction(
            ProfileViewModel.ProfileAction.Init(
                initUserId = userId,
                notificationType = requireArguments().getString("notificationType"),
                prevScreenAttrs = if (Build.VERSION.SDK_INT >= 33) {
                    requireArguments().getParcelable("prevScreenAttrs", ProfilePrevScreenAttrs::class.java)
                } else {
                    requireArguments().getParcelable<ProfilePrevScreenAttrs>("prevScreenAttrs")
                },
                isOpenedFromDeepLink = requireArguments().getBoolean("isOpenedFromDeepLink", false),
                context = requireContext(),
                root = binding.header.binding.root
            )
        )

        // The observer is bound to the view lifecycle, so it is dropped when the view is
        // destroyed, and a recreated view receives the latest state again.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->

            Logger2.tagAll(javaClass.simpleName)
            Logger2.d("state = $uiState")

            when (uiState) {
                is ProfileViewModel.ProfileUiState.Content2 -> {
                    // Ends any pull-to-refresh spinner started by the refresh listener before the
                    // new data is drawn.
                    binding.swipeRefreshLayout.isRefreshing = false
                    displayProfileData(uiState.uiModel)
                }

                is ProfileViewModel.ProfileUiState.Loading -> {
                    // Loading only shows the loading group. Content2 hides it at the end of
                    // displayProfileData, and Error hides it directly.
                    binding.profileLoadingGroup.visibility = View.VISIBLE
                }

                is ProfileViewModel.ProfileUiState.Error -> {
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.profileLoadingGroup.visibility = View.GONE
                    // The toast shows the throwable's message text as-is.
                    Toast.makeText(requireContext(), uiState.throwable.message, Toast.LENGTH_LONG).show()
                }

                is ProfileViewModel.ProfileUiState.BlockedChanged -> {
                    val lockApplied = uiState.isBlocked
                    val uiModel = uiState.uiModel
                    val analyticsBlockDisabled = uiModel.analyticsBlockDisabled

                    // The subscribe button is updated before applyLockState here, the reverse of
                    // the order in displayProfileData. The two touch different views, so either
                    // order gives the same result.
                    updateSubscribeButton(uiModel.profile, uiModel.isMyProfile, lockApplied)
                    applyLockState(lockApplied, analyticsBlockDisabled)
                }

                is ProfileViewModel.ProfileUiState.ShareReady -> {
                    // The share coroutine runs in the fragment's own lifecycle scope rather than
                    // the view's, so it is not cancelled by onDestroyView alone.
                    lifecycleScope.launch(block = ProfileShareCoroutine(this, uiState))
                    // LiveData hands its latest value to any new observer. ResetShare is sent
                    // right after the launch so the view model can move off ShareReady.
                    viewModel.doAction(
                        ProfileViewModel.ProfileAction.ResetShare
                    )
                }

                is ProfileViewModel.ProfileUiState.VerifyOpened -> {
                    requireContext().openLinkInBrowser(Uri.parse(uiState.url))
                }

                is ProfileViewModel.ProfileUiState.TelegramOpened -> {
                    requireContext().openLinkInBrowser(Uri.parse(uiState.link))
                }

                is ProfileViewModel.ProfileUiState.EulaOpened -> {
                    val context = requireContext()
                    // A null link falls back to the string resource bundled with the app. The
                    // privacy policy branch below does the same.
                    val eula = uiState.link
                        ?: context.getString(StringsR.string.profile_fragment_eula)
                    context.openLinkInBrowser(Uri.parse(eula))
                }

                is ProfileViewModel.ProfileUiState.LegalPolicyOpened -> {
                    val context = requireContext()
                    val policy = uiState.link
                        ?: context.getString(StringsR.string.profile_fragment_policy)
                    context.openLinkInBrowser(Uri.parse(policy))
                }

                is ProfileViewModel.ProfileUiState.SupportOpened -> {
                    requireContext().startActivity(Intent(requireContext(), SupportActivity::class.java))
                }

                else -> { /* no-op */
                }
            }
        }
        // Only OpenLegalRecommender is handled. Other event types are ignored.
        viewModel.eventLiveData.observe(viewLifecycleOwner) { event ->
            if (event is ProfileViewModel.ProfileEvent.OpenLegalRecommender) {
                requireContext().openLinkInBrowser(Uri.parse(event.legalUrl))
            }
        }
        binding
            .apply {
                // Each ProfileClickListener receives this fragment and a distinct integer, one per
                // view it is attached to.
                mainProfileLayout.setOnClickListener(ProfileClickListener(this@ProfileFragment, 0))
                lockContentContainer.binding.lockButton.setOnClickListener(
                    ProfileClickListener(this@ProfileFragment, 1)
                )
                backOrInviteBtn.setOnClickListener(ProfileClickListener(this@ProfileFragment, 2))
                // A pull gesture asks the view model to reload. The spinner stops when a Content2
                // or Error state arrives.
                swipeRefreshLayout.setOnRefreshListener { viewModel.doAction(ProfileViewModel.ProfileAction.LoadProfile) }
                settingsBtn.setOnClickListener(ProfileClickListener(this@ProfileFragment, 3))
                // The callback holds a reference to this fragment and is registered once per
                // created view.
                profileViewPager.registerOnPageChangeCallback(ProfilePageChangeCallback(this@ProfileFragment))
            }
    }

    private fun displayProfileData(
        uiModel: ProfileViewModel.ProfileUIModel
    ) {
        // With scale off, the refresh spinner starts 10 dp above the top edge and comes to rest 40
        // dp below it.
        binding.swipeRefreshLayout.setProgressViewOffset(
            false,
            -10.dp(requireContext()),
            40.dp(requireContext())
        )

        val profile = uiModel.profile
        if (profile != null) {
            if (uiModel.isMyProfile) {
                // The own-profile menu and the external menu use different resources and click
                // handlers. Both are rebuilt on every content render, replacing the previous
                // popupMenu.
                showPopupMenu(
                    R.menu.profile_popup_menu_redesign,
                    uiModel.postsEnabled,
                    OwnProfileMenuListener(this, profile)
                )
                // The comparison is between two equal literals, so the expression is false and the
                // debug item is hidden.
                setMenuItemVisible(R.id.debug_menu, !"release".equals("release", ignoreCase = true))
            } else {
                showPopupMenu(
                    R.menu.external_profile_popup_menu_redesign,
                    uiModel.postsEnabled,
                    { ProfileActionListener(this).invoke(it.itemId) }
                )
                // On another user's profile the unsubscribe item is always hidden.
                setMenuItemVisible(R.id.unsubscribe, false)
                // Both branches hide unlock_user. Only the unlocked branch shows lock_user. This
                // uses the lock state from the previous render, and applyLockState below reapplies
                // the same rule with the new value.
                if (locked) {
                    setMenuItemVisible(R.id.lock_user, false)
                    setMenuItemVisible(R.id.unlock_user, false)
                } else {
                    setMenuItemVisible(R.id.lock_user, true)
                    setMenuItemVisible(R.id.unlock_user, false)
                }
            }

            // Launched in the view lifecycle scope, so it is cancelled when the view is destroyed.
            // It receives the last tab index to restore the pager position.
            viewLifecycleOwner.lifecycleScope.launch(
                block = InitVideoPreviewContinuation(
                    binding,
                    this,
                    profile,
                    uiModel.isMyProfile,
                    uiModel.postsEnabled,
                    uiModel.lastTabIndex
                )
            )

            bindHeader(profile, uiModel)

            val headerBinding = binding.header.binding
            // Header click listeners are reattached on every render with a non-null profile, each
            // with its own integer.
            headerBinding.btnSubscribe.setOnClickListener(ProfileClickListener(this, 6))
            headerBinding.btnEditProfile.setOnClickListener(ProfileClickListener(this, 7))
            headerBinding.subscriptions.setOnClickListener(ProfileClickListener(this, 8))
            headerBinding.subscribers.setOnClickListener(ProfileClickListener(this, 9))
            headerBinding.topSubscribersLayout.setOnClickListener(ProfileClickListener(this, 10))
        }

        avatarBackTransform(uiModel)

        // Removing the old callback before adding a new one keeps one back handler per render. The
        // dispatcher calls the most recently added enabled callback, so stacked callbacks would
        // shadow each other.
        backPressedCallback?.remove()
        val newBackPressedCallback = ProfileBackPressedCallback(this, uiModel.isMyProfile)
        backPressedCallback = newBackPressedCallback
        // Registration is tied to viewLifecycleOwner, so the callback is also removed
        // automatically when the view is destroyed.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(
                viewLifecycleOwner,
                newBackPressedCallback
            )

        if (profile != null) {
            // Visibility set here can be overridden by applyLockState below, which also hides
            // analytics while the user is locked.
            if (uiModel.analyticsBlockDisabled) {
                binding.analytics.visibility = View.GONE
            } else {
                val analytics = binding.analytics
                analytics.visibility = View.VISIBLE
                analytics.mode = if (uiModel.isMyProfile) UserType.CURRENT else UserType.EXTERNAL
                analytics.updateReactionOriginal(profile.countReactionOriginal)
                analytics.updateReactionAnswer(profile.countReactionAnswer)
                analytics.updateAnswerOriginal(profile.countAnswerOriginal)
                analytics.updateMyOriginal(profile.countMyOriginal)
            }
        }

        if (profile != null && profile.nickName != null) {
            // The display name is preferred. The nickname is used only when the name is an empty
            // string.
            binding.toolbarNickname.text = if (profile.name.isEmpty()) profile.nickName else profile.name

            // The badge is set here only when the profile is verified.
            if (uiModel.verified) {
                binding.toolbarNickname.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, UiKitR.drawable.ic_badge_star_blue, 0
                )
            }

            binding.toolbarSubscribe.setOnClickListener(
                ProfileClickListener(
                    this@ProfileFragment,
                    11
                )
            )
        }

        // Runs after the popup menu is rebuilt, so its menu visibility changes apply to the new
        // popup.
        applyLockState(
            locked = uiModel.isUserBlocked,
            analyticsBlockDisabled = uiModel.analyticsBlockDisabled
        )

        updateSubscribeButton(
            profile = uiModel.profile,
            isMyProfile = uiModel.isMyProfile,
            isBlocked = uiModel.isUserBlocked
        )

        // Detaching the previous listener before adding the new one keeps a single offset listener
        // bound to the current uiModel.
        appBarListener?.let { binding.profileAppBar.removeOnOffsetChangedListener(it) }
        val newAppBarListener = ProfileAppBarListener(
            this@ProfileFragment,
            uiModel
        )
        appBarListener = newAppBarListener
        binding.profileAppBar.addOnOffsetChangedListener(
            newAppBarListener
        )
        binding.profileLoadingGroup.visibility = View.GONE
        profileLoaded = false
    }

    /**
     * Binds header text, avatar, counters and the subscribed-by row. Most sections store their
     * last bound value on HeaderComponent and skip work when the new value is equal, so repeated
     * renders of unchanged data do not reload images or rebuild spans.
     */
    private fun bindHeader(profile: ProfileChips, uiModel: ProfileViewModel.ProfileUIModel) {
        val header = binding.header
        val headerBinding = header.binding
        val isMyProfile = uiModel.isMyProfile

        // Empty text when the nickname is null. Otherwise it is prefixed with @.
        headerBinding.nickname.text = profile.nickName?.let { "@$it" } ?: ""
        // The verified badge goes on exactly one line. It goes on the nickname when the name is
        // blank, and on the name otherwise.
        val nicknameBadge =
            if (uiModel.verified && profile.name.isBlank()) UiKitR.drawable.ic_badge_star_blue else 0
        headerBinding.nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, nicknameBadge, 0)
        headerBinding.name.visibility = if (!profile.name.isBlank()) View.VISIBLE else View.GONE
        headerBinding.name.text = profile.name
        val nameBadge =
            if (uiModel.verified && !profile.name.isBlank()) UiKitR.drawable.ic_badge_star_blue else 0
        headerBinding.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, nameBadge, 0)

        val avatarUrl = profile.avatar
        // The image loads only when the URL differs from the cached one. An empty URL gives a null
        // uri and shows the placeholder.
        if (header.avatarUrl != avatarUrl) {
            header.avatarUrl = avatarUrl
            val uri = avatarUrl.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
            if (uri != null) {
                // The same dimension is read for width and height, so the avatar is requested as a
                // square.
                val width = header.context.resources
                    .getDimensionPixelSize(R.dimen.profile_avatar_size)
                val height = header.context.resources
                    .getDimensionPixelSize(R.dimen.profile_avatar_size)
                headerBinding.avatar.loadImage(uri, width, height, false)
            } else {
                headerBinding.avatar.setImageResource(UiKitR.drawable.ic_profile_image_placeholder)
            }
        }

        val description = profile.description
        if (header.description != description) {
            header.description = description
            // An empty description hides the view. The text is set only in the non-empty branch.
            if (description.isEmpty()) {
                headerBinding.description.visibility = View.GONE
            } else {
                headerBinding.description.visibility = View.VISIBLE
                headerBinding.description.text = header.description
            }
        }

        // The state combines the owner flag with the follower count, so a change in either rebinds
        // the counter.
        val subscribersState = HeaderComponent.SubscribersState(isMyProfile, profile.countFollowers)
        if (header.subscribersState != subscribersState) {
            header.subscribersState = subscribersState
            val subscribersCount = headerBinding.subscribers
            // Follower and following counters are shown only on the viewer's own profile.
            if (isMyProfile) {
                subscribersCount.visibility = View.VISIBLE
                HeaderComponent.bindSpannedText(
                    header,
                    subscribersCount,
                    SocialCounterFormatter.format(header.subscribersState!!.count.toLong()),
                    StringsR.string.profile_fragment_subscribers
                )
            } else {
                subscribersCount.visibility = View.GONE
            }
        }

        val subscriptionsState = HeaderComponent.SubscriptionsState(isMyProfile, profile.countFollowings)
        if (header.subscriptionsState != subscriptionsState) {
            header.subscriptionsState = subscriptionsState
            val subscriptionsCount = headerBinding.subscriptions
            if (isMyProfile) {
                subscriptionsCount.visibility = View.VISIBLE
                HeaderComponent.bindSpannedText(
                    header,
                    subscriptionsCount,
                    SocialCounterFormatter.format(header.subscriptionsState!!.count.toLong()),
                    StringsR.string.profile_fragment_subscriptions
                )
            } else {
                subscriptionsCount.visibility = View.GONE
            }
        }

        // Set on every call without a change check. It is null for the viewer's own profile, where
        // the subscribe button does not apply.
        header.buttonSubscription =
            if (isMyProfile) {
                null
            } else {
                HeaderComponent.ButtonSubscriptionData(profile.isSubscribed, profile.id)
            }
        headerBinding.btnEditProfile.visibility = if (isMyProfile) View.VISIBLE else View.GONE

        // Keyed on the top subscribers list and the follower count, so the row is rebuilt when
        // either changes.
        val subscribedByState = HeaderComponent.SubscribedByState(profile.topSubscribers, profile.countFollowers)
        if (header.subscribedByState != subscribedByState) {
            header.subscribedByState = subscribedByState
            // At most two users are shown. A null list is treated as empty, which hides the whole
            // row.
            val users = subscribedByState.users?.take(2) ?: emptyList()
            val count = header.subscribedByState?.count ?: 0
            headerBinding.topSubscribersLayout.visibility = if (users.isNotEmpty()) View.VISIBLE else View.GONE
            // A zero count leaves the row's previous avatars and text untouched, since nothing
            // below runs.
            if (count != 0) {
                val avatarSize = header.context.resources
                    .getDimensionPixelSize(R.dimen.profile_subscriber_avatar_size)
                // The second avatar is hidden first, so with a single user it stays hidden. The
                // loop shows it again only for index 1.
                headerBinding.secondSubscriberAvatarImageView.visibility = View.GONE
                users.forEachIndexed { index, user ->
                    val avatar = if (index == 0) {
                        headerBinding.firstSubscriberAvatarImageView
                    } else {
                        headerBinding.secondSubscriberAvatarImageView
                    }
                    avatar.visibility = View.VISIBLE
                    // With only one user, the second avatar stays hidden.
                    avatar.loadString(user.avatar, avatarSize, avatarSize)
                }
                // Two users pick the many suffix, and one user picks the few suffix.
                val suffix = header.context.getString(
                    if (users.size > 1) {
                        StringsR.string.profile_subscribed_many
                    } else {
                        StringsR.string.profile_subscribed_few
                    }
                )
                var names = users.joinToString(", ") { it.nickName }
                // When the count exceeds the shown users, the names are wrapped in a format string
                // with the remainder. For example, users a and b with count 5 give names "a, b"
                // and a remainder of 3.
                if (count > 2) {
                    names = header.context.getString(
                        StringsR.string.profile_subscribers_many,
                        names,
                        count - users.size
                    )
                }
                val builder = SpannableStringBuilder("$names $suffix")
                // The bold span covers the names portion, including any format text from the
                // remainder case, but not the suffix.
                builder.setSpan(StyleSpan(Typeface.BOLD), 0, names.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                headerBinding.subscriberNamesTextView.text = builder
            }
        }
    }

    /**
     * The back button is shown only on another user's profile. It is reset to the default back
     * icon and unflipped scale on every render.
     */
    private fun avatarBackTransform(uiModel: ProfileViewModel.ProfileUIModel) {
        binding.run {
            backOrInviteBtn.run {
                visibility = if (!uiModel.isMyProfile) View.VISIBLE else View.GONE
                scaleX = 1.0f

                setImageResource(R.drawable.abc_ic_ab_back_material)
                scaleType = ImageView.ScaleType.CENTER
            }
        }
    }

    /**
     * Builds, but does not show, a popup anchored to the settings button and styled through a
     * theme wrapper. The callers pass postsEnabled as isBookmarksVisible.
     */
    fun showPopupMenu(
        @MenuRes menuRes: Int,
        isBookmarksVisible: Boolean,
        action: (MenuItem) -> Unit
    ) {
        val contextWrapper = ContextThemeWrapper(
            requireContext(),
            UiKitR.style.Widget_App_PopupMenu_White
        )
        this.popupMenu = PopupMenu(
            contextWrapper,
            binding.settingsBtn
        ).apply {
            inflate(menuRes)
            // removeItem does nothing when the menu lacks that id, so the same code serves both
            // menu resources.
            if (!isBookmarksVisible) {
                menu.removeItem(R.id.bookmarks)
            }
            // The verify item is removed from every menu built here.
            menu.removeItem(R.id.verify)
            menu.setGroupDividerEnabled(true)
            setForceShowIcon(true)
            // The listener returns true so the click counts as handled after the action runs.
            setOnMenuItemClickListener { action(it); true }
        }
    }

    /**
     * Switches the screen between locked and unlocked layouts and records the state in the locked
     * field for later renders. Menu changes reach only the current popupMenu.
     */
    fun applyLockState(
        locked: Boolean,
        analyticsBlockDisabled: Boolean
    ) {
        this.locked = locked
        if (locked) {
            // Both branches hide unlock_user. lock_user is visible only when the user is not
            // locked.
            setMenuItemVisible(R.id.lock_user, false)
            setMenuItemVisible(R.id.unlock_user, false)
        } else {
            setMenuItemVisible(R.id.lock_user, true)
            setMenuItemVisible(R.id.unlock_user, false)
        }

        val params = binding.collapsing.layoutParams as AppBarLayout.LayoutParams

        if (locked) {
            // Locking expands the app bar without animation and disables scrolling, so the full
            // header stays in view with no collapse.
            binding.profileAppBar.setExpanded(true, false)
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        } else {
            // Unlocked, the collapsing layout scrolls off until it reaches its minimum height,
            // leaving the collapsed toolbar visible.
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        }
        // Reassigning the layout params makes the new scroll flags take effect.
        binding.collapsing.layoutParams = params

        // The lock content and the tabs with their pager are shown mutually exclusively.
        binding.lockContentContainerLayout.visibility = if (locked) View.VISIBLE else View.GONE
        binding.lockContentContainer.visibility = if (locked) View.VISIBLE else View.GONE
        binding.tabs.visibility = if (!locked) View.VISIBLE else View.GONE
        binding.profileViewPager.visibility = if (!locked) View.VISIBLE else View.GONE

        // Analytics appear only when the user is neither locked nor has the analytics block
        // disabled.
        binding.analytics.visibility =
            if (locked || analyticsBlockDisabled) View.GONE else View.VISIBLE
    }

    /**
     * Restyles the header subscribe button and swaps the dividers for the blocked state, or
     * restores the subscription data otherwise. Each branch attaches its own click listener.
     */
    fun updateSubscribeButton(profile: ProfileChips?, isMyProfile: Boolean, isBlocked: Boolean) {
        val button = binding.header.binding.btnSubscribe

        if (isBlocked) {
            binding.tabsDivider.visibility = View.GONE
            binding.lockDivider.visibility = View.VISIBLE

            // Blocked styling is a gray fill with zero stroke and white text, showing the unlock
            // label instead of a subscribe action.
            button.apply {
                setStrokeColorResource(UiKitR.color.gray_80)
                setStrokeWidth(0.dp(context))
                setBackgroundTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            UiKitR.color.gray_80
                        )
                    )
                )
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        UiKitR.color.white
                    )
                )
                text = context.getString(StringsR.string.profile_fragment_unlock)

                setOnClickListener(ProfileClickListener(this@ProfileFragment, 4))
            }
        } else {
            binding.tabsDivider.visibility = View.VISIBLE
            binding.lockDivider.visibility = View.GONE

            // Rebuilt for other users' profiles, falling back to unsubscribed with id -1 when
            // profile is null. It is null on the viewer's own profile.
            binding.header.buttonSubscription =
                if (!isMyProfile) {
                    HeaderComponent.ButtonSubscriptionData(
                        profile?.isSubscribed ?: false,
                        profile?.id ?: -1L
                    )
                } else {
                    null
                }

            binding.header.binding.btnSubscribe.setOnClickListener(
                ProfileClickListener(this@ProfileFragment, 5)
            )
        }
    }

    fun setMenuItemVisible(itemId: Int, visible: Boolean) {
        // Each safe call makes this a no-op when there is no popup yet or the current menu has no
        // item with this id.
        popupMenu?.menu?.findItem(itemId)?.isVisible = visible
    }
}
