/*
 * Drives the profile screen: the view sends ProfileAction values to doAction, each is handled in a
 * coroutine on the main thread, and results come out as ProfileUiState values in uiState plus
 * one-off ProfileEvent values in eventLiveData. Every state carries a full ProfileUIModel, and
 * handlers read it back through getCurrentUiModel and copy it with changes, so each builds on the
 * last written state. Init decides whose profile is shown (initUserId, isMyProfile), and
 * loadProfile and most later actions read that from the model; before Init the default model has
 * isMyProfile false and no initUserId, so a LoadProfile ends in the user-not-found Error. Network,
 * blocking and subscription work runs on backgroundScope, which shares one Job with uiScope and is
 * cancelled in onCleared.
 */
package com.welvono.features.profile.presentation.viewmodel

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.welvono.app.Logger
import com.welvono.app.AuthNavigationUseCase
import com.welvono.app.AuthUser
import com.welvono.app.BaseViewModel
import com.welvono.app.BottomNavigator
import com.welvono.app.BottomSheetNavigator
import com.welvono.app.ComplaintAlertInteractor
import com.welvono.app.ComplaintType
import com.welvono.app.logException
import com.welvono.app.ContextDispatchers
import com.welvono.app.ContextMenuOption
import com.welvono.app.CurrentProfileRepository
import com.welvono.app.DeeplinkGenerator
import com.welvono.app.DispatcherHolder
import com.welvono.app.EditorSession
import com.welvono.app.FakeBlockedUsersRepository
import com.welvono.app.FeatureToggle
import com.welvono.app.FeedLinkTarget
import com.welvono.app.FeedTabType
import com.welvono.app.LongIndex
import com.welvono.app.MainNavigator
import androidx.lifecycle.MutableLiveData
import com.welvono.app.LegalDocumentUseCase
import com.welvono.app.ProfileAnalytics
import com.welvono.app.ProfileBadgeEntity
import com.welvono.app.ProfileChips
import com.welvono.app.ProfileNavigator
import com.welvono.app.ProfilePrevScreenAttrs
import com.welvono.app.ProfileRepository
import com.welvono.app.RecommenderLegalUseCase
import com.welvono.app.ScreenName
import com.welvono.app.SubscriptionKey
import com.welvono.app.SubscriptionUseCase
import com.welvono.app.PrivateButtonTooltipInteractor
import com.welvono.modules.feature.toggle.FeatureToggleType
import com.welvono.platform.services.tools.infrastructure.ChipsServer
import com.welvono.platform.stdlib.IO
import com.welvono.platform.stdlib.ResourceResolver
import com.welvono.platform.strings.R
import com.welvono.platform.uikit.common.SingleLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the state of one profile screen; the constructor takes collaborators only, and the
 * per-screen input arrives later through ProfileAction.Init.
 */
@Keep
class ProfileViewModel(
    private val authLocalDataSource: EditorSession,
    private val deeplinkHInteractor: DeeplinkGenerator,
    private val profileAnalytics: ProfileAnalytics,
    private val fakeBlockedUsersRepository: FakeBlockedUsersRepository,
    private val getUserAgreementUseCase: LegalDocumentUseCase,
    private val getPrivacyPolicyUseCase: LegalDocumentUseCase,
    private val profileStateUseCase: LongIndex,
    private val profileRepository: ProfileRepository,
    private val currentProfileRepository: CurrentProfileRepository,
    private val subscriptionRepository: ContextDispatchers,
    private val subscriptionUseCase: SubscriptionUseCase,
    private val bottomNavigator: BottomNavigator,
    private val profileNavigator: ProfileNavigator,
    private val mainNavigator: MainNavigator,
    private val debugNavigator: BottomSheetNavigator,
    private val privateButtonTooltipInteractor: PrivateButtonTooltipInteractor,
    private val authNavigationUseCase: AuthNavigationUseCase,
    private val featureToggle: FeatureToggle,
    private val showBottomAlertDialogUseCase: ComplaintAlertInteractor,
    private val resourceResolver: ResourceResolver,
    private val recommenderLegalUseCase: RecommenderLegalUseCase
) : BaseViewModel() {
    /**
     * Set by Init and read by sendProfileOpenAnalytics when building the "opened" event
     * parameters.
     */
    var profilePrevScreenAttrs: ProfilePrevScreenAttrs? = null

    /**
     * A plain Job, not a SupervisorJob, so an uncaught exception in any coroutine launched on
     * either scope below cancels viewModelJob and with it both scopes.
     */
    private val viewModelJob = Job()
    internal val backgroundScope = CoroutineScope(DispatcherHolder.io + viewModelJob)
    private val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    /**
     * Handle on the avatar collector started by Init; it is cancelled before a new one starts, so
     * at most one collector runs.
     */
    private var updateProfileJob: Job? = null

    /**
     * One-off events travel here instead of through uiState, so sending one does not replace the
     * current screen state.
     */
    private val _eventLiveData = SingleLiveData<ProfileEvent>()
    val eventLiveData: LiveData<ProfileEvent>
        get() = _eventLiveData

    /**
     * Starts as Loading with the default model and is only ever given non-null states, which
     * getCurrentUiModel relies on with !!; calling getDefaultUiModel from this initializer works
     * because it is a function that reads no fields.
     */
    private var _uiState = MutableLiveData<ProfileUiState>(ProfileUiState.Loading(getDefaultUiModel()))
    val uiState: LiveData<ProfileUiState>
        get() = _uiState

    /**
     * Evaluated on each access: null for an anonymous session, otherwise whatever getUser returns
     * at that moment.
     */
    private val authUser: AuthUser?
        get() = authLocalDataSource.takeIf { !it.isAnonymous }?.getUser()

    /**
     * Blank model used until Init: no user id, not the own profile, tab 0, nothing loaded, not
     * blocked, not verified.
     */
    private fun getDefaultUiModel() = ProfileUIModel(
        initUserId = null,
        profile = null,
        isMyProfile = false,
        isOpenedFromDeepLink = false,
        lastTabIndex = 0,
        isUserBlocked = false,
        notificationType = null,
        deepLink = null,
        uiDeepLink = null,
        postsEnabled = false,
        analyticsBlockDisabled = false,
        verified = false
    )

    sealed class ProfileEvent {
        data class OpenLegalRecommender(val legalUrl: String) : ProfileEvent()
    }

    /**
     * Everything the screen renders; it is never changed in place, only copied with new fields and
     * wrapped in a new ProfileUiState.
     */
    data class ProfileUIModel(
        val initUserId: Long?,
        val profile: ProfileChips?,
        val isMyProfile: Boolean,
        val isOpenedFromDeepLink: Boolean,
        val lastTabIndex: Int,
        val isUserBlocked: Boolean,
        val notificationType: String?,
        val deepLink: String?,
        val uiDeepLink: String?,
        val postsEnabled: Boolean,
        val analyticsBlockDisabled: Boolean,
        val verified: Boolean
    )

    /**
     * Inputs from the view, each routed by handleAction to one handler; the onAction callbacks of
     * SendCompliant, LockUser and UnlockUser travel with the action into the work objects built by
     * the menu handlers.
     */
    sealed class ProfileAction {

        class Init(
            val initUserId: Long?,
            val notificationType: String?,
            val prevScreenAttrs: ProfilePrevScreenAttrs?,
            val isOpenedFromDeepLink: Boolean,
            context: Context,
            root: ViewGroup
        ) : ProfileAction()

        object LoadProfile : ProfileAction()

        object AddBlockedUser : ProfileAction()
        object RemoveBlockedUser : ProfileAction()
        class SendCompliant(val onAction: (Long) -> Unit) : ProfileAction()
        class LockUser(val onAction: () -> Unit) : ProfileAction()
        class UnlockUser(val onAction: () -> Unit) : ProfileAction()

        object Logout : ProfileAction()
        object OpenDebugMenu : ProfileAction()
        object Subscribe : ProfileAction()
        object Unsubscribe : ProfileAction()
        data class SubscribersClicked(val showTabs: Boolean) : ProfileAction()
        data class SubscriptionClicked(val showTabs: Boolean = true) : ProfileAction()
        class TabSelected(val tabIndex: Int) : ProfileAction()
        class Back(val isBottom: Boolean) : ProfileAction()

        object LayoutClicked : ProfileAction()
        object EditProfile : ProfileAction()

        object Verify : ProfileAction()
        object Share : ProfileAction()
        object ResetShare : ProfileAction()

        object LegalPolicy : ProfileAction()
        object Support : ProfileAction()
        object BookmarksClicked : ProfileAction()
        object Telegram : ProfileAction()
        class SendComplaint(context: Context, val userId: Long) : ProfileAction()
        object EulaClicked : ProfileAction()
        object LegalRecommender : ProfileAction()
    }

    /**
     * Every state carries the full model, so the view can render the profile whatever the state;
     * VerifyOpened, ShareReady, TelegramOpened and the other open states stay current until a
     * later action writes a new state.
     */
    sealed class ProfileUiState(val uiModel: ProfileUIModel) {
        class Loading(uiModel: ProfileUIModel) : ProfileUiState(uiModel)
        class Content2(uiModel: ProfileUIModel) : ProfileUiState(uiModel)
        class Error(uiModel: ProfileUIModel, val throwable: Throwable) : ProfileUiState(uiModel)
        /**
         * The verification link is fixed by VERIFY_LINK and is the same for every profile.
         */
        class VerifyOpened(uiModel: ProfileUIModel) : ProfileUiState(uiModel) {
            val url = VERIFY_LINK
        }

        class ShareReady(uiModel: ProfileUIModel, val deeplink: String) : ProfileUiState(uiModel)
        class SupportOpened(uiModel: ProfileUIModel) : ProfileUiState(uiModel)
        class TelegramOpened(uiModel: ProfileUIModel) : ProfileUiState(uiModel) {
            val link: String = TELEGRAM_LINK
        }

        /**
         * Posted by the block and unblock handlers before the background block work has run.
         */
        class BlockedChanged(uiModel: ProfileUIModel, val isBlocked: Boolean) :
            ProfileUiState(uiModel)

        class LegalPolicyOpened(
            uiModel: ProfileUIModel,
            val link: String
        ) : ProfileUiState(uiModel)

        class EulaOpened(uiModel: ProfileUIModel, val link: String) : ProfileUiState(uiModel)
    }

    companion object {
        private const val TELEGRAM_LINK = "https://t.me/example_channel"
        private const val VERIFY_LINK = "https://app.example/account-verification"
        /**
         * Removed from the deep link to build the shorter uiDeepLink shown on screen.
         */
        private const val CUT_DEEPLINK_PART = "https://"

        /**
         * A profile counts as verified when any of its badges has exactly this description.
         */
        private const val BADGE_STAR_DESCRIPTION = "✓"
    }


    /**
     * Cancelling viewModelJob stops backgroundScope and uiScope, including the avatar collector;
     * the reload coroutine of handleLoadProfile runs in viewModelScope, which the ViewModel
     * cancels on its own.
     */
    public override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    /**
     * Resolves the localized message first, so the Error state carries a user-facing text in an
     * IllegalStateException.
     */
    private fun getException(@StringRes resId: Int): Throwable {
        return getException(resourceResolver.getString(resId))
    }

    private fun getException(message: String): Throwable {
        return IllegalStateException(message)
    }

    private fun getExceptionUserNotFound(): Throwable {
        return getException(R.string.profile_fragment_user_not_found_error)
    }


    /**
     * Entry point for the view: each call starts its own coroutine on uiScope, and any Exception
     * thrown while the handler runs is logged and becomes an Error state holding the current
     * model. Work a handler launches into another scope finishes outside this try/catch.
     */
    fun doAction(action: ProfileAction) {
        uiScope.launch {
            try {
                handleAction(action)
            } catch (e: Exception) {
                logException(this, Logger, e)
                onError(e)
            }
        }
    }

    /**
     * Logs the action and routes it to exactly one handler; every ProfileAction subtype has a
     * branch here.
     */
    private suspend fun handleAction(action: ProfileAction) {
        Logger.tagAll("ProfileViewModel")
        Logger.debug("action = $action")
        when (action) {
            is ProfileAction.Init -> handleInit(action)
            is ProfileAction.LoadProfile -> handleLoadProfile()

            is ProfileAction.AddBlockedUser -> handleAddBlockedUser()
            is ProfileAction.RemoveBlockedUser -> handleRemoveBlockedUser()
            is ProfileAction.SendComplaint -> handleSendComplaint(action)
            is ProfileAction.SendCompliant -> handleMenuSendCompliant(action)

            is ProfileAction.LockUser -> handleMenuLockUser(action)
            is ProfileAction.UnlockUser -> handleMenuUnlockUser(action)

            is ProfileAction.Logout -> handleMenuLogout()
            is ProfileAction.Subscribe -> handleSubscribe()
            is ProfileAction.Unsubscribe -> handleUnsubscribe()
            is ProfileAction.LayoutClicked -> handleOnLayoutClicked()
            is ProfileAction.SubscriptionClicked -> handleSubscriptionClicked(action)
            is ProfileAction.SubscribersClicked -> handleSubscribersClicked(action)
            is ProfileAction.TabSelected -> handleTabSelected(action)
            is ProfileAction.Back -> handleBack(action)
            is ProfileAction.EditProfile -> handleEditProfile()
            is ProfileAction.OpenDebugMenu -> handleMenuOpenDebugMenu()

            is ProfileAction.Verify -> handleVerify()
            is ProfileAction.Share -> handleShare()
            is ProfileAction.ResetShare -> resetShare()

            is ProfileAction.LegalPolicy -> handleLegalPolicy()
            is ProfileAction.Support -> handleSupport()
            is ProfileAction.BookmarksClicked -> handleBookmarks()
            is ProfileAction.Telegram -> handleTelegram()
            is ProfileAction.EulaClicked -> handleEula()
            is ProfileAction.LegalRecommender -> handleLegalRecommender(action)
        }
    }

    /**
     * Uses postValue so it can be called from any thread; the Error state is delivered later but
     * holds the model read at this moment.
     */
    private fun onError(error: Throwable) {
        Logger.tagAll("ProfileViewModel")
        Logger.error(error)
        _uiState.postValue(
            ProfileUiState.Error(
                getCurrentUiModel(),
                error
            )
        )
    }

    /**
     * Puts back Content2 with an unchanged model, leaving a one-shot state such as ShareReady.
     */
    private fun resetShare() {
        _uiState.value = ProfileUiState.Content2(getCurrentUiModel())
    }

    /**
     * With a loaded profile the editor opens at once; otherwise the own profile is fetched first
     * and stored in currentProfileRepository on success, and the editor opens even when the fetch
     * fails.
     */
    private suspend fun handleEditProfile() {
        if (getCurrentUiModel().profile?.id != null) {
            profileNavigator.openEditProfile()
            return
        }

        val result = profileRepository.getProfile()

        if (result.isSuccess) {
            currentProfileRepository.update(result.getOrThrow())
        }

        profileNavigator.openEditProfile()
    }

    /**
     * Set synchronously, since doAction runs on the main thread; the link comes from the state
     * itself, not from the model.
     */
    private fun handleVerify() {
        _uiState.value = ProfileUiState.VerifyOpened(getCurrentUiModel())
    }

    /**
     * Analytics go to both sinks on every call, but ShareReady is only emitted once Init has built
     * a deep link; before that nothing changes on screen.
     */
    private fun handleShare() {
        val attrs = getProfileAttributes()
        profileAnalytics.sendToStream("share_completed", attrs)
        profileAnalytics.sendToAmplitude("share_completed", attrs)

        val deepLink = getCurrentUiModel().deepLink
        if (deepLink != null) {
            _uiState.value = ProfileUiState.ShareReady(getCurrentUiModel(), deepLink)
        }
    }

    /**
     * Falls back to an empty string when no profile or no privacy policy link has been loaded yet.
     */
    private fun handleLegalPolicy() {
        _uiState.postValue(
            ProfileUiState.LegalPolicyOpened(
                getCurrentUiModel(),
                getCurrentUiModel().profile?.privacyPolicyLink ?: ""
            )
        )
    }

    private fun handleSupport() {
        profileAnalytics.logContextMenuOptionClicked(
            getProfileAttributes(),
            ContextMenuOption.CONTACT_SUPPORT
        )
        _uiState.postValue(ProfileUiState.SupportOpened(getCurrentUiModel()))
    }

    /**
     * isBottom picks which navigator's back stack is popped.
     */
    private fun handleBack(action: ProfileAction.Back) {
        if (action.isBottom) bottomNavigator.navigateBack()
        else mainNavigator.navigateBack()
    }

    private fun handleBookmarks() {
        profileNavigator.openBookmarks()
    }

    private fun handleTelegram() {
        profileAnalytics.logContextMenuOptionClicked(getProfileAttributes(), ContextMenuOption.TG)
        _uiState.value = ProfileUiState.TelegramOpened(getCurrentUiModel())
    }

    /**
     * Reads the last value set; a state handed to postValue but not yet delivered is not seen
     * here, so a read right after postValue still returns the older model.
     */
    internal fun getCurrentUiModel(): ProfileUIModel = _uiState.value!!.uiModel


    /**
     * Only for another user's profile: marks the private-button tooltip as shown in its own
     * preferences file, written asynchronously by apply, and dismisses any open tooltips.
     */
    private fun handleOnLayoutClicked() {
        if (!getCurrentUiModel().isMyProfile) {
            privateButtonTooltipInteractor
                .contextHolder
                .context
                .getSharedPreferences("user.private_button_tooltip", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("tooltip_shown", true)
                .apply()

            privateButtonTooltipInteractor.tooltip.dismissAll()
        }
    }

    /**
     * Both legal links are fetched on the IO dispatcher and suspend the caller until ready.
     */
    private suspend fun getUserAgreement(): String = withContext(IO) {
        getUserAgreementUseCase.execute()
    }

    /**
     * Sets the screen up once per view model. A repeated Init, for example after the view is
     * recreated on coming back, reloads the profile shown, so an edit saved meanwhile shows.
     */
    private suspend fun handleInit(action: ProfileAction.Init) {
        // A loaded profile is the sign that an earlier Init finished; then the new Init's
        // arguments, including initUserId and prevScreenAttrs, are ignored and only a reload
        // happens.
        if (_uiState.value?.uiModel?.profile != null) return handleLoadProfile()

        profilePrevScreenAttrs = action.prevScreenAttrs

        val initUserId = action.initUserId

        // For example, initUserId null or equal to the logged-in id 42 gives true; initUserId 42
        // with an anonymous session, where authUser is null, gives false.
        val isMyProfile = (initUserId == null || initUserId == authUser?.id)
        val isOpenedFromDeepLink = action.isOpenedFromDeepLink

        // pre-populate model and display loading
        val isEnabled = featureToggle.isEnabled(FeatureToggleType.POSTS)
        // analyticsBlockDisabled is set to true here and is not changed anywhere else in this
        // class.
        val uiModel = getCurrentUiModel().copy(
            initUserId = initUserId,
            isMyProfile = isMyProfile,
            isOpenedFromDeepLink = isOpenedFromDeepLink,
            notificationType = action.notificationType,
            postsEnabled = isEnabled,
            analyticsBlockDisabled = true
        )
        // Set with value, not postValue, so loadProfile below already reads this initUserId and
        // isMyProfile through getCurrentUiModel.
        _uiState.value = ProfileUiState.Loading(uiModel)

        updateProfileJob?.cancel()
        // Avatar syncing runs on backgroundScope in parallel with the load below and keeps
        // collecting until cancelled.
        updateProfileJob = backgroundScope.launch {
            updateAvatar(initUserId)
        }

        val loadProfileUseCase = loadProfile()
        // A null profile posts an Error and returns here, as LoadProfile does.
        val model = loadProfileUseCase ?: return onError(getExceptionUserNotFound())
        val currentProfileNickname = model.nickName
        // PROD links use the first host prefix of the profile link target; any other server name
        // is looked up with valueOf, which throws IllegalArgumentException for a name that is not
        // a ChipsServer constant, and doAction turns that into an Error state.
        val prefix = if (deeplinkHInteractor.server == ChipsServer.PROD.name) {
            FeedLinkTarget.PROFILE.hostPrefixes.first() + "/"
        } else {
            ChipsServer.valueOf(deeplinkHInteractor.server).baseUrl + "test/deeplink/profile/"
        }
        val deepLink = prefix + currentProfileNickname
        // replace removes every occurrence of the scheme prefix, so the displayed link keeps host
        // and path only.
        val uiDeepLink = deepLink.replace(CUT_DEEPLINK_PART, "")
        // Restores the tab last chosen for this profile id, which handleTabSelected stores with
        // set.
        val lastTabIndex = profileStateUseCase.indexOf(model.id)
        // Blocking is only checked for an explicit user id; opening the own profile without an id
        // always gives false.
        val userBlocked = if (initUserId != null) isUserBlocked(initUserId) else false
        val isVerified = model.profileBadgeModels?.any { badge: ProfileBadgeEntity ->
            badge.description == BADGE_STAR_DESCRIPTION
        } ?: false
        // Copies the current model again instead of uiModel, so changes made by other actions
        // while this handler was suspended are kept.
        val updatedModel = getCurrentUiModel().copy(
            profile = model,
            lastTabIndex = lastTabIndex,
            isUserBlocked = userBlocked,
            deepLink = deepLink,
            uiDeepLink = uiDeepLink,
            verified = isVerified
        )
        // Analytics for the opening are sent only after a successful load, never on the error path
        // above.
        _uiState.postValue(ProfileUiState.Content2(updatedModel))
        sendProfileOpenAnalytics(model)
    }

    /**
     * Posts Loading and returns at once; the reload runs in a separate viewModelScope coroutine,
     * so it reports a missing profile through its own onError call rather than through doAction's
     * catch.
     */
    private suspend fun handleLoadProfile() {
        val previousUiModel = getCurrentUiModel()
        _uiState.postValue(ProfileUiState.Loading(previousUiModel))

        viewModelScope.launch {
            val profile = loadProfile()
            if (profile == null) {
                onError(getExceptionUserNotFound())
                return@launch
            }

            val isUserBlocked = isUserBlocked(profile.id)
            val isVerified = profile.profileBadgeModels?.any { badge: ProfileBadgeEntity ->
                badge.description == BADGE_STAR_DESCRIPTION
            } ?: false
            val lastTabIndex = profileStateUseCase.indexOf(profile.id)
            // Only profile, tab, blocked and verified change; deep links and flags set by Init are
            // kept from the current model.
            val newState = ProfileUiState.Content2(
                getCurrentUiModel().copy(
                    profile = profile,
                    lastTabIndex = lastTabIndex,
                    isUserBlocked = isUserBlocked,
                    verified = isVerified
                )
            )

            _uiState.postValue(newState)
        }
    }

    /**
     * Returns null when the repository call fails, or when another user's profile is asked for
     * without initUserId; callers turn null into the user-not-found Error.
     */
    private suspend fun loadProfile(): ProfileChips? {
        val profile = if (getCurrentUiModel().isMyProfile) {
            profileRepository.getProfile().getOrNull()
        } else {
            val userId = getCurrentUiModel().initUserId ?: return null
            profileRepository.getExternalProfile(userId).getOrNull()
        } ?: return null

        // Only the logged-in user's own profile is written to currentProfileRepository, which is
        // what the avatar collector observes.
        if (authUser?.id == profile.id) {
            currentProfileRepository.update(profile)
        }

        // A locally stored subscription state wins; the server's flag is used only when the
        // repository returns null for this id.
        val loadedSubscriptionStatus = subscriptionRepository.isSubscribed(profile.id)
        val isSubscribed = loadedSubscriptionStatus ?: profile.isSubscribed
        // Both legal links are fetched again on every load and copied into the returned profile,
        // where handleEula and handleLegalPolicy read them.
        val userAgreement = getUserAgreement()
        val privacyPolicy = getPrivacyPolicy()
        return profile.copy(
            isSubscribed = isSubscribed,
            userAgreementLink = userAgreement,
            privacyPolicyLink = privacyPolicy
        )
    }

    /**
     * Takes only the first emission of the blocked-id flow, suspending until it emits, and checks
     * membership of userId.
     */
    private suspend fun isUserBlocked(userId: Long): Boolean = withContext(IO) {
        val blockedUserIds = fakeBlockedUsersRepository.blockedUsersFlow.first()
        userId in blockedUserIds
    }

    private suspend fun getPrivacyPolicy(): String = withContext(IO) {
        getPrivacyPolicyUseCase.execute()
    }

    private fun handleSendComplaint(action: ProfileAction.SendComplaint) {
        showBottomAlertDialogUseCase.show(ComplaintType.UserComplaint(action.userId))
    }

    /**
     * Does nothing before a profile is loaded. BlockedChanged is posted straight away, while
     * analytics, blocking and unsubscribing run afterwards on backgroundScope; unsubscribe then
     * queues a LoadProfile that refreshes the model.
     */
    private suspend fun handleAddBlockedUser() {
        val profile = getCurrentUiModel().profile ?: return
        backgroundScope.launch {
            sendAddBlockedUser()
            fakeBlockedUsersRepository.blockUser(profile.id)
            unsubscribe(profile.id)
        }

        val newUiModel = getCurrentUiModel().copy(isUserBlocked = true)
        _uiState.postValue(ProfileUiState.BlockedChanged(newUiModel, isBlocked = true))
    }

    /**
     * Same pattern as blocking, but no subscription is changed and no reload is queued.
     */
    private suspend fun handleRemoveBlockedUser() {
        val profile = getCurrentUiModel().profile ?: return
        backgroundScope.launch {
            sendRemoveBlockedUser()
            fakeBlockedUsersRepository.unblockUser(profile.id)
        }
        val newUiModel = getCurrentUiModel().copy(isUserBlocked = false)
        _uiState.postValue(ProfileUiState.BlockedChanged(newUiModel, isBlocked = false))
    }

    private fun handleMenuOpenDebugMenu() {
        debugNavigator.openDebugMenu()
    }

    /**
     * Logs the menu click, then shows the bottom alert with ComplaintType.EmptyComplaint.
     */
    private fun handleMenuLogout() {
        profileAnalytics.logContextMenuOptionClicked(
            getProfileAttributes(),
            ContextMenuOption.LOGOUT
        )
        showBottomAlertDialogUseCase.show(ComplaintType.EmptyComplaint)
    }

    private fun handleSubscribersClicked(action: ProfileAction.SubscribersClicked) {
        // Queued as its own action with its own error handling, and dispatched after this handler,
        // not inline.
        doAction(ProfileAction.LayoutClicked)
        val profile = getCurrentUiModel().profile ?: return
        // isInternalSubscriptions true opens the subscribers list of this profile;
        // handleSubscriptionClicked passes false for the same screen.
        profileNavigator.openSubscriptionsList(
            profile.id,
            profile.nickName,
            isInternalSubscriptions = true,
            action.showTabs
        )
    }

    private fun handleSubscriptionClicked(action: ProfileAction.SubscriptionClicked) {
        doAction(ProfileAction.LayoutClicked)
        val profile = getCurrentUiModel().profile ?: return
        profileNavigator.openSubscriptionsList(
            profile.id,
            profile.nickName,
            isInternalSubscriptions = false,
            action.showTabs
        )
    }

    /**
     * Runs in the background; the change is logged to analytics after authenticate returns, in the
     * same coroutine.
     */
    private suspend fun handleUnsubscribe() {
        backgroundScope.launch {
            authNavigationUseCase.authenticate({ UnsubscribeWork(this@ProfileViewModel)() })
            sendSubscriptionChanged(isSubscribed = false)
        }
    }

    /**
     * After the use case call a LoadProfile is queued on uiScope, so the new subscription state is
     * reloaded into the model.
     */
    internal suspend fun unsubscribe(authorId: Long) {
        subscriptionUseCase.unsubscribe(authorId)
        doAction(ProfileAction.LoadProfile)
    }

    private suspend fun handleSubscribe() {
        // Called directly, so the tooltip is dismissed before the background work starts.
        handleOnLayoutClicked()
        backgroundScope.launch {
            authNavigationUseCase.authenticate({ SubscribeWork(this@ProfileViewModel)() })
            sendSubscriptionChanged(isSubscribed = true)
        }
    }

    internal suspend fun subscribe(authorId: Long) {
        subscriptionUseCase.subscribe(authorId)
        doAction(ProfileAction.LoadProfile)
    }

    /**
     * Ignored until a profile is loaded, because the tab index is stored per profile id.
     */
    private fun handleTabSelected(action: ProfileAction.TabSelected) {
        val userId = getCurrentUiModel().profile?.id ?: return
        profileStateUseCase.set(action.tabIndex, userId)

        // Posted, so the tab index may not yet be in getCurrentUiModel for the analytics below,
        // which only read id, nickname and isMyProfile.
        _uiState.postValue(
            ProfileUiState.Content2(
                getCurrentUiModel().copy(lastTabIndex = action.tabIndex)
            )
        )

        // For example, index 0 maps to ORIGINS, 1 to REPLIES, and 2 or any other value, negatives
        // included, to FAVORITES.
        val post = when (action.tabIndex) {
            0 -> FeedTabType.ORIGINS
            1 -> FeedTabType.REPLIES
            else -> FeedTabType.FAVORITES
        }
        val params = getProfileAttributes()
        // The stream gets the tab's apiName under "tab" while Amplitude gets its cacheKey under
        // "source_type".
        profileAnalytics.sendToStream("tab_switched", params, "tab" to post.apiName)

        val source = "source_type" to post.cacheKey
        profileAnalytics.sendToAmplitude("tab_switched", params, source)
    }

    /**
     * Falls back to an empty string when no user agreement link has been loaded yet.
     */
    private fun handleEula() {
        profileAnalytics.logContextMenuOptionClicked(getProfileAttributes(), ContextMenuOption.EULA)
        _uiState.postValue(
            ProfileUiState.EulaOpened(
                getCurrentUiModel(),
                getCurrentUiModel().profile?.userAgreementLink ?: ""
            )
        )
    }

    /**
     * Set with value on the main thread and sent through the event stream, so uiState stays
     * unchanged.
     */
    private suspend fun handleLegalRecommender(action: ProfileAction.LegalRecommender) {
        val eventLiveData = _eventLiveData
        val url = recommenderLegalUseCase.getRecommenderLegalUrl()
        eventLiveData.value = ProfileEvent.OpenLegalRecommender(url)
    }

    /**
     * Analytics are sent before authentication; authenticate receives a lambda that builds and
     * invokes an UnlockUserWork with this view model and the action.
     */
    private suspend fun handleMenuUnlockUser(action: ProfileAction.UnlockUser) {
        backgroundScope.launch {
            sendRemoveBlockedUser()
            authNavigationUseCase.authenticate({ UnlockUserWork(this@ProfileViewModel, action)() })
        }
    }

    /**
     * Same order as unlocking: the block click is logged, then authenticate gets a lambda that
     * builds and invokes a LockUserWork.
     */
    private suspend fun handleMenuLockUser(action: ProfileAction.LockUser) {
        backgroundScope.launch {
            sendAddBlockedUser()
            authNavigationUseCase.authenticate({ LockUserWork(this@ProfileViewModel, action)() })
        }
    }

    /**
     * The report click is logged on the background scope before authenticate receives a lambda
     * that builds and invokes a SendCompliantWork.
     */
    private suspend fun handleMenuSendCompliant(action: ProfileAction.SendCompliant) {
        backgroundScope.launch {
            profileAnalytics.logContextMenuOptionClicked(
                getProfileAttributes(),
                ContextMenuOption.REPORT
            )
            authNavigationUseCase.authenticate({ SendCompliantWork(this@ProfileViewModel, action)() })
        }
    }

    private suspend fun handleMenuUnsubscribe() {
        backgroundScope.launch {
            val profile = getCurrentUiModel().profile ?: return@launch
            val authorId = profile.id
            if (profileRepository.unSubscribe(authorId)) {
                subscriptionRepository.updateSubscription(SubscriptionKey(authorId, false))
                sendSubscriptionChanged(isSubscribed = false)
                doAction(ProfileAction.LoadProfile)
            }
        }
    }

    /**
     * Sends the same "opened" event to the stream and to Amplitude; the first argument of
     * buildProfileParams is true for the stream and false for Amplitude.
     */
    private fun sendProfileOpenAnalytics(profile: ProfileChips) {
        val notificationType = getCurrentUiModel().notificationType
        val isMyProfile = getCurrentUiModel().isMyProfile
        val attributes = ProfileAnalytics.AuthorAttributes(
            profile.id,
            profile.nickName,
            isMyProfile
        )
        val subscribeCount = profile.countFollowers
        val isOpenedFromDeepLink = getCurrentUiModel().isOpenedFromDeepLink
        // When opened from a deep link, the previous screen is replaced by PUSH while the other
        // user id and inviting-click flag are kept; with no attributes set, null is passed on.
        val profilePrevScreenAttrs = profilePrevScreenAttrs?.let {
            if (isOpenedFromDeepLink) {
                ProfilePrevScreenAttrs(ScreenName.PUSH, it.userIdAnotherProfile, it.isInvitingUserClick)
            } else {
                it
            }
        }

        val streamParams = ProfileAnalytics.buildProfileParams(
            true,
            isMyProfile,
            profilePrevScreenAttrs,
            notificationType,
            subscribeCount
        )
        profileAnalytics.sendToStream("opened", attributes, *streamParams)

        val amplitudeParams = ProfileAnalytics.buildProfileParams(
            false,
            isMyProfile,
            profilePrevScreenAttrs,
            notificationType,
            subscribeCount
        )
        profileAnalytics.sendToAmplitude("opened", attributes, *amplitudeParams)
    }

    /**
     * Before a profile is loaded, id and nickname are null and only isMyProfile carries a value.
     */
    private fun getProfileAttributes(): ProfileAnalytics.AuthorAttributes {
        return ProfileAnalytics.AuthorAttributes(
            getCurrentUiModel().profile?.id,
            getCurrentUiModel().profile?.nickName,
            getCurrentUiModel().isMyProfile
        )
    }

    /**
     * Every subscription change is logged with USER_PROFILE as its source screen.
     */
    private fun sendSubscriptionChanged(isSubscribed: Boolean) {
        profileAnalytics.logSubscriptionChange(
            attrs = getProfileAttributes(),
            isSubscribed = isSubscribed,
            source = ScreenName.USER_PROFILE
        )
    }

    /**
     * true marks a block click, false an unblock click in sendRemoveBlockedUser.
     */
    private fun sendAddBlockedUser() {
        profileAnalytics.logBlockButtonClick(getProfileAttributes(), true)
    }

    private fun sendRemoveBlockedUser() {
        profileAnalytics.logBlockButtonClick(getProfileAttributes(), false)
    }

    /**
     * Runs only for the own profile, meaning a null userId or the logged-in id.
     */
    private suspend fun updateAvatar(userId: Long?) {
        if (userId != authUser?.id && userId != null) {
            // загрузка чужого профиля, не обновляем аватар
            return
        }
        // collectLatest never completes on its own; it stops only when updateProfileJob or
        // viewModelJob is cancelled.
        currentProfileRepository.profile.collectLatest { profile ->
            if (profile == null) return@collectLatest
            Logger.tagAll(javaClass.simpleName)
            Logger.debug("currentProfileRepository.profile collected = $profile")
            // Stops for this emission when the session has become anonymous.
            val user = authUser ?: return@collectLatest
            // The user is saved only when the avatar really differs, so repeated emissions of the
            // same profile cause no writes.
            if (user.avatar != profile.avatar) {
                authLocalDataSource.saveUser(user.copy(avatar = profile.avatar))
            }
        }
    }
}
