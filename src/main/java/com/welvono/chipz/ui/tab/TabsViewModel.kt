/*
 * Backs the main tabs screen. It exposes state flows for the minimum Android version and the
 * storage check, a notification count flow, and LiveData of navigation state. On construction it
 * starts two coroutines: a loop that refreshes the notification count, and a collector that copies
 * each ProfileState from the tabs navigation use case into the LiveData through NavigationEmitter.
 * Most public methods launch one coroutine that calls a single use case and, where it returns
 * something, emits the result into the matching flow. All coroutines live in viewModelScope, so
 * they are cancelled when the view model is cleared.
 */
package com.welvono.chipz.ui.tab

import android.content.Context
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.welvono.app.AnalyticsTracker
import com.welvono.app.AppStartParams
import com.welvono.app.AppStartUseCase
import com.welvono.app.AuthLocalDataSource
import com.welvono.app.BaseViewModel
import com.welvono.app.FeatureToggle
import com.welvono.app.GetMinAndroidVersionUseCase
import com.welvono.app.MainNavigator
import com.welvono.app.MainTabsNavigationUseCase
import com.welvono.app.NotificationCountRepository
import com.welvono.app.ProfileState
import com.welvono.app.RegisterDeviceUseCase
import com.welvono.app.StorageUsageHelper
import com.welvono.app.TopicalEventUseCase
import com.welvono.app.SessionState
import com.welvono.modules.feature.toggle.FeatureToggleType
import com.welvono.modules.network.NetworkListener
import com.welvono.platform.stdlib.IO
import com.welvono.platform.uikit.common.SingleLiveData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
class TabsViewModel(
    private val authLocalDataSource: AuthLocalDataSource,
    private val getMinAndroidVersion: GetMinAndroidVersionUseCase,
    private val checkAvailableSpaceUseCase: StorageUsageHelper,
    private val analyticsLoggers: AnalyticsTracker,
    private val registerDeviceUseCase: RegisterDeviceUseCase,
    private val notificationsCountUseCase: NotificationCountRepository,
    private val appStartUseCase: AppStartUseCase,
    private val appAnalytics: AppStartParams,
    private val initializerUserDeskUseCase: SessionState,
    private val mainNavigator: MainNavigator,
    private val networkListener: NetworkListener,
    private val featureToggle: FeatureToggle,
    private val topicalEventUseCase: TopicalEventUseCase,
    private val mainTabsNavigationUseCase: MainTabsNavigationUseCase,
) : BaseViewModel() {

    /**
     * Holds null until checkMinAndroidVersion has run and emitted a result.
     */
    private val _minAndroidVersion = MutableStateFlow<String?>(null)
    val minAndroidVersion: StateFlow<String?>
        get() = _minAndroidVersion

    /**
     * Collectors get this placeholder of true and two empty strings until checkAvailableSpace
     * finishes measuring.
     */
    private val _checkAvailableSpace = MutableStateFlow<Triple<Boolean, String, String>>(
        Triple<Boolean, String, String>(true, "", "")
    )
    val checkAvailableSpace: StateFlow<Triple<Boolean, String, String>>
        get() = _checkAvailableSpace

    val newNotificationsCountFlow = notificationsCountUseCase.observeCount()

    /**
     * Created on first access, which is either the first emit from NavigationEmitter or the first
     * read of the public getter.
     */
    private val _tabsNavigationLivaData: SingleLiveData<ProfileState> by lazy {
        SingleLiveData()
    }
    val tabsNavigationLivaData: LiveData<ProfileState>
        get() = _tabsNavigationLivaData

    /**
     * Writes to LiveData.value, which must happen on the main thread; this works because
     * viewModelScope dispatches on the main dispatcher.
     */
    private class NavigationEmitter(private val model: TabsViewModel) :
        FlowCollector<ProfileState> {
        override suspend fun emit(value: ProfileState) {
            model._tabsNavigationLivaData.value = value
        }
    }

    init {
        // setNewNotificationsFlow starts its own child coroutine and returns at once, so this
        // outer launch finishes almost immediately.
        viewModelScope.launch { setNewNotificationsFlow() }
        viewModelScope.launch {
            // collect suspends for as long as the tabs flow stays active, so it runs in a separate
            // launch and does not hold up the polling loop.
            mainTabsNavigationUseCase.tabs.collect(NavigationEmitter(this@TabsViewModel))
        }
    }

    private fun authorized() = !authLocalDataSource.isAnonymous()

    private suspend fun setNewNotificationsFlow() {
        viewModelScope.launch {
            withContext(IO) {
                // Refreshes the notification count while signed in and in the foreground, then waits the update interval
                while (true) {
                    val appInForeground = networkListener.isAppInForeground()
                    // Both conditions must hold. Passes made while anonymous or in the background
                    // skip the refresh but still wait.
                    if (authorized() && appInForeground) {
                        notificationsCountUseCase.refreshCount()
                    }
                    // The wait is read again from count() on every pass, so a changed interval
                    // applies once the current wait ends.
                    delay(notificationsCountUseCase.count())
                }
            }
        }
    }

    fun checkAvailableSpace() {
        viewModelScope.launch {
            val result = checkAvailableSpaceUseCase.measureStorage()
            // A StateFlow ignores a value equal to its current one, so measuring the same Triple
            // twice does not notify collectors again.
            _checkAvailableSpace.emit(result)
        }
    }

    fun checkMinAndroidVersion() {
        viewModelScope.launch {
            val minVersion = getMinAndroidVersion()
            _minAndroidVersion.emit(minVersion)
        }
    }

    fun firebaseDeviceRegister() {
        viewModelScope.launch {
            withContext(IO) {
                // Runs on the IO dispatcher, so the registration call does not block the main
                // thread.
                registerDeviceUseCase.register(null)
            }
        }
    }

    fun initElteBex() {
        viewModelScope.launch { initializerUserDeskUseCase.initialize() }
    }

    fun onCreatePostClicked(context: Context) {
        viewModelScope.launch {
            // The toggle is checked inside the coroutine. When POSTS is off, control passes to
            // onDialogItemClicked, which launches another coroutine.
            if (featureToggle.isEnabled(FeatureToggleType.POSTS)) {
                mainNavigator.openCreatePost()
            } else {
                onDialogItemClicked(context)
            }
        }
    }

    private fun onDialogItemClicked(context: Context) {
        viewModelScope.launch {
            mainNavigator.navigate(-1, -1)
        }
    }

    fun onHomeTap() {
        viewModelScope.launch { topicalEventUseCase.load() }
    }

    fun sendAppStart() {
        viewModelScope.launch {
            appStartUseCase.onAppStart(appAnalytics)
        }
    }

    fun updateAppPushNotificationsAmplitude(status: Boolean) {
        // Unlike the other public methods, this runs synchronously on the caller's thread.
        analyticsLoggers.updatePushNotificationsGranted(status)
    }

    companion object {
        private const val USER_PROPERTY_NOTIFICATION = "push_notifications_granted"
    }
}
