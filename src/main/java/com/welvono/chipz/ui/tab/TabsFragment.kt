/*
 * Hosts the app's bottom tab bar and wires it to tab navigation, view-model checks and
 * notification prompts. onCreateView binds the required child views, and onViewCreated injects
 * dependencies, hands this fragment's child fragment manager to the shared FragmentBackStack and
 * sets up tab, record-button, flow and LiveData handling. The tab router gets the back stack in
 * onResume and loses it in onPause. onDestroyView clears the back stack only if this instance
 * still owns it, which it checks with a tag built from the instance's identity hash.
 */
package com.welvono.chipz.ui.tab

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.welvono.app.ActivityRouter
import com.welvono.app.AuthNavigationUseCase
import com.welvono.app.CommonActivityRouter
import com.welvono.app.HomeTapAction
import com.welvono.app.TabsActivitySelectedContinuation
import com.welvono.app.handleProfileSelected
import com.welvono.app.AnswerButtonTooltipInteractor
import com.welvono.app.BottomNavigationConfig
import com.welvono.app.FragmentBackStack
import com.welvono.app.TabNavigator
import com.welvono.app.BottomNavigationRouterFactory
import com.welvono.app.ChipzUtils2
import com.welvono.app.ComponentLocator
import com.welvono.app.FragmentUtils
import com.welvono.app.Logger
import com.welvono.app.ProfileState
import androidx.core.app.NotificationManagerCompat
import com.welvono.app.R
import com.welvono.app.RequestSinglePermission
import com.welvono.app.TabBarBinding
import com.welvono.app.TabsCache
import com.welvono.app.TabsSettings
import com.welvono.app.TabsStateHolder
import com.welvono.app.TabsStore
import com.welvono.app.TargetFragment
import com.welvono.app.OnboardingStore
import com.welvono.app.ViewLookup
import com.welvono.app.WebViewFragmentComponent
import com.welvono.platform.uikit.BottomTabBar
import com.welvono.platform.uikit.extension.addSystemPadding
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import uikit.ESNImageView

class TabsFragment : Fragment(), TargetFragment {

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through a safe call, so
     * callbacks that arrive after the view is gone do nothing.
     */
    var binding: TabBarBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var onboardingDataSource: OnboardingStore

    /**
     * Lazy, so the injected factory must be set before first access; the first access is in
     * onViewCreated after inject(this), and onResume runs later.
     */
    val viewModel: TabsViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var authNavigationUseCase: AuthNavigationUseCase

    /** Selects the tabs on this screen's tab router. */
    val bottomTabNavigator: CommonActivityRouter by lazy { ActivityRouter(bottomNavigationRouter) }

    @Inject
    lateinit var tabsStore: TabsStore

    @Inject
    lateinit var bottomNavigationRouter: TabNavigator

    @Inject
    lateinit var bottomNavigationRouterFactory: BottomNavigationRouterFactory

    @Inject
    lateinit var answerButtonTooltipInteractor: AnswerButtonTooltipInteractor

    /**
     * Last tab chosen by the item listener or setupTabBar; it outlives the view, so a recreated
     * view can reselect it, and it is saved as "last_selected".
     */
    var selectedTabId: Int? = null
    private val feedTabId: Int = R.id.feed

    /**
     * Registered as a field initializer so registration happens before the fragment is created, as
     * the Activity Result API requires; the result callback is empty, so the outcome is ignored.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(RequestSinglePermission()) { }

    @Inject
    lateinit var bottomNavigationFragmentManager: FragmentBackStack

    @Inject
    lateinit var tabsStateHolder: TabsStateHolder

    @Inject
    lateinit var bottomNavigationConfig: BottomNavigationConfig

    @Inject
    lateinit var tabsCache: TabsCache

    @Inject
    lateinit var tabsSettings: TabsSettings

    override fun onAttach(context: Context) {
        Logger.tag(TAG)
        Logger.d("onAttach")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.tag(TAG)
        Logger.d("onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.tag(TAG)
        Logger.d("onCreateView")
        val view = inflater.inflate(R.layout.fragment_tabs, container, false)
        // Binds the required child views; the first missing one is reported by its resource name
        var missingId = R.id.bottom_navigation
        val bottomNavigation = ViewLookup.findChildViewById(R.id.bottom_navigation, view) as BottomTabBar?
        if (bottomNavigation != null) {
            missingId = R.id.container
            // The container is only checked for presence here; its id is handed to the back stack
            // in onViewCreated.
            if ((ViewLookup.findChildViewById(R.id.container, view) as FrameLayout?) != null) {
                missingId = R.id.record
                val record = ViewLookup.findChildViewById(R.id.record, view) as ESNImageView?
                if (record != null) {
                    // The layout root must be an ESNContentReadyConstraintLayout, or this cast
                    // throws ClassCastException.
                    val root = view as ESNContentReadyConstraintLayout
                    binding = TabBarBinding(root, bottomNavigation, record)
                    // Top inset goes on the root; the bar gets its own system padding in
                    // onViewCreated.
                    root.addSystemPadding(isTop = true, isBottom = false)
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        binding = null
        val fragmentManagerHolder = bottomNavigationFragmentManager
        // Only release the container when it is still owned by this fragment instance
        if (Integer.toHexString(System.identityHashCode(this)) == fragmentManagerHolder.tag) {
            fragmentManagerHolder.fragmentManager = null
            fragmentManagerHolder.containerId = 0
            fragmentManagerHolder.tag = null
        }
        super.onDestroyView()
    }

    /** The tabs' view model (kept by the component) is cleared with this screen; the next tabs build the component anew. */
    override fun onDestroy() {
        ComponentLocator.release(this, WebViewFragmentComponent::class.java)
        super.onDestroy()
    }

    override fun onPause() {
        // Pairs with attach in onResume, so the router holds the back stack only while the
        // fragment is resumed.
        bottomNavigationRouter.attachedManager = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        bottomNavigationRouter.attach(bottomNavigationFragmentManager)
        val notificationManager =
            requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // With notifications on, any channel at IMPORTANCE_NONE makes this false; e.g. one blocked
        // channel out of three reports disabled.
        val notificationPermissionEnabled =
            if (notificationManager.areNotificationsEnabled()) {
                notificationManager.notificationChannels.none { it.importance == NotificationManager.IMPORTANCE_NONE }
            } else {
                NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
            }

        // Runs on every resume, so these checks repeat; their results come back through the flows
        // collected in onViewCreated.
        viewModel.updateAppPushNotificationsAmplitude(notificationPermissionEnabled)
        viewModel.checkMinAndroidVersion()
        viewModel.checkAvailableSpace()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved when no tab was ever selected; restore then falls back to the feed tab.
        selectedTabId?.let { outState.putInt("last_selected", it) }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.tag(TAG)
        Logger.d("onCreateView")
        // Injection happens here, not in onAttach or onCreate, so no @Inject field or viewModel
        // may be used in those callbacks.
        ComponentLocator.getComponent(this, WebViewFragmentComponent::class.java)
            .inject(this)
        val containerTag = Integer.toHexString(System.identityHashCode(this))

        // Points the back stack at this fragment's child fragment manager and container, tagged
        // with this instance's identity.
        bottomNavigationFragmentManager.apply {
            fragmentManager = childFragmentManager
            containerId = R.id.container
            tag = containerTag
        }
        viewModel.firebaseDeviceRegister()
        viewModel.initElteBex()
        // The flag lives in the companion object, so the app-start event is sent once per process,
        // not once per fragment or view.
        if (!appStartSent) {
            viewModel.sendAppStart()
            appStartSent = true
        }

        binding?.bottomNavigation?.apply {
            addSystemPadding(isTop = false)
            // Clearing first leaves the bar with only this menu's items, whatever the layout
            // declared.
            menu.clear()
            inflateMenu(R.menu.bottom_nav_with_start_thread)
        }

        super.onViewCreated(view, savedInstanceState)
        FragmentUtils.attachFragment(this)
        // Returning true marks the tapped item as selected in the bar.
        binding?.bottomNavigation?.setOnItemSelectedListener { item ->
            selectedTabId = item.itemId
            // The feed tab gets the screen's arguments: the content, comment or reply a link names.
            when (item.itemId) {
                R.id.feed -> {
                    bottomTabNavigator.showChipzList(
                        arguments?.getLong("contentId", 0L), arguments?.getString("feedType"),
                        arguments?.getString("pushType"), arguments?.getString("notificationType"),
                        arguments?.getLong("commentId"), arguments?.getLong("replyId"), HomeTapAction(this)
                    )
                    // Later feed selections then read no link data: getLong yields 0 and getString
                    // yields null.
                    arguments = Bundle.EMPTY
                }
                R.id.search -> bottomTabNavigator.hideProgress()
                // Launched in the fragment's lifecycleScope, not the view's, so these calls can
                // run on until the fragment is destroyed.
                R.id.activity -> lifecycleScope.launch { TabsActivitySelectedContinuation(this@TabsFragment, false)() }
                R.id.profile -> lifecycleScope.launch { handleProfileSelected(this@TabsFragment, false) }
            }
            true
        }

        binding?.record?.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                // Without permission, a short toast appears and no post is started.
                if (ChipzUtils2.allowStartingThreadCreation(requireContext())) {
                    viewModel.onCreatePostClicked(requireContext())
                } else {
                    Toast.makeText(requireContext(), R.string.event_publish_access_for_beta_denied, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }

        // Null means no warning; a version shows a dialog citing it and the device's SDK_INT,
        // collected only while the view is at least STARTED.
        viewModel.minAndroidVersion
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .filterNotNull()
            .onEach { version ->
                TeepeeHelper.show(
                    context = requireContext(),
                    title = getString(R.string.min_android_version_title, version, Build.VERSION.SDK_INT),
                    body = getString(R.string.min_android_version_body, version),
                    bodyIcon = R.drawable.ic_alert,
                    bodyIconType = TeepeeHelper.IconType.RED
                )
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.checkAvailableSpace
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { (isSpaceAvailable) ->
                if (isSpaceAvailable == false) {
                    TeepeeHelper.show(
                        context = requireContext(),
                        title = getString(R.string.low_space_in_storage_title),
                        body = getString(R.string.low_space_in_storage_body),
                        bodyIcon = R.drawable.ic_alert,
                        bodyIconType = TeepeeHelper.IconType.RED
                    )
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.newNotificationsCountFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach(::updateActivityBadge)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.tabsNavigationLivaData.observe(viewLifecycleOwner, ::setupTabBar)

        // Restore order: saved state wins, defaulting to the feed; otherwise the id kept on this
        // instance; otherwise the feed.
        if (savedInstanceState != null) {
            val lastSelectedTab = savedInstanceState.getInt("last_selected", feedTabId)
            selectTab(lastSelectedTab)
        } else {
            selectedTabId?.let { selectedTabId ->
                if (binding?.bottomNavigation?.selectedItemId != selectedTabId) {
                    selectTab(selectedTabId)
                } else {
                    binding?.bottomNavigation?.visibility = View.VISIBLE
                }
            }

            if (selectedTabId == null) {
                selectTab(feedTabId)
            }
        }

        // Greater than S_V2 means API 33 or higher, where POST_NOTIFICATIONS is a runtime
        // permission.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            // Asked only when the stored flag is false and the permission is not yet granted.
            if (onboardingDataSource.preferences.getBoolean("notification_permission_was_requested", false).not()) {
                val permissionStatus =
                    requireContext().checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }

        // The block captures this fragment and stays on the interactor; it returns early when the
        // bar item or root is gone and logs any exception instead of throwing.
        answerButtonTooltipInteractor.showBookmarkTooltipBlock = {
            lifecycleScope.launch {
                if (isActive) {
                    try {
                        val bookmarkView = binding?.bottomNavigation
                            ?.findViewById<BottomNavigationItemView>(R.id.profile)
                        answerButtonTooltipInteractor.showBookmarkTooltip(
                            requireContext(),
                            bookmarkView ?: return@launch,
                            binding?.rootLayout ?: return@launch
                        )
                    } catch (e: Exception) {
                        Logger.e(e)
                    }
                }
            }
        }
    }

    /**
     * Null or a non-profile state selects the feed; OpenProfile selects the profile tab; the
     * choice is stored before the bar is updated.
     */
    private fun setupTabBar(tabNavItem: ProfileState?) {
        val id = if (tabNavItem != null) {
            tabNavItem.menuId
        } else {
            feedTabId
        }

        selectedTabId = id
        selectTab(id)
    }

    /**
     * A null id selects the feed; nothing happens once the view is destroyed.
     */
    fun selectTab(@IdRes id: Int?) {
        val bottomNavigation = binding?.bottomNavigation ?: return
        bottomNavigation.selectedItemId = id ?: R.id.feed
        bottomNavigation.visibility = View.VISIBLE
    }

    fun updateActivityBadge(newNotifications: Long) {
        val bottomNavigation = binding?.bottomNavigation ?: return
        val activityItem = bottomNavigation.menu.findItem(R.id.activity) ?: return
        // While the activity tab is selected, the badge is left as it is.
        if (bottomNavigation.selectedItemId == activityItem.itemId) return

        // e.g. 3 new notifications add the pink dot; 0 or a negative count removes it.
        if (newNotifications > 0L) {
            bottomNavigation.addCustomBadge(
                R.id.activity,
                com.welvono.platform.uikit.R.drawable.tab_bar_pink_circle_badge
            )
        } else {
            bottomNavigation.removeCustomBadge(R.id.activity)
        }
    }

    companion object {

        private const val TAG = "TabsFragment"

        @JvmField
        var appStartSent = false
    }
}

/** The tab bar item that a tab state selects: the own profile opens the profile tab. */
private val ProfileState.menuId: Int
    get() = if (this is ProfileState.OpenProfile) R.id.profile else R.id.feed
