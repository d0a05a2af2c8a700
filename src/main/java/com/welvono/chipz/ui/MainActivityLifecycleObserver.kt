/*
 * Lifecycle observer that MainActivity injects and uses directly. It forwards launch and new
 * intents to MainNavigator and reacts to lifecycle events. In onCreate it registers the network
 * callback and collects the logout and moderation-restriction flows in the owner's lifecycleScope,
 * each limited by flowWithLifecycle to the STARTED state. onResume starts an analytics session;
 * onPause and onStop both end one, and onPause also detaches the router. onDestroy clears
 * isInitialized, clears Glide's memory cache and unregisters the network callback.
 */
package com.welvono.chipz.ui

import android.content.Context
import android.content.Intent
import androidx.lifecycle.flowWithLifecycle
import com.bumptech.glide.Glide
import com.welvono.app.AppForceLogoutUseCase
import com.welvono.app.AppInitializeStatus
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.welvono.app.Logger2
import com.welvono.app.LogoutObserverContinuation
import com.welvono.app.MainApp
import com.welvono.app.MainNavigationFragmentManager
import com.welvono.app.MainNavigationRouter
import com.welvono.app.MainNavigator
import com.welvono.app.NavigationState
import com.welvono.app.ModerationRestrictionObserverContinuation
import com.welvono.app.ModerationRestrictionUseCase
import com.welvono.app.NotNullFilterFlow
import com.welvono.app.OnEachFlow
import com.welvono.app.SessionManager2
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import com.welvono.modules.network.NetworkListener
import javax.inject.Inject

class MainActivityLifecycleObserver @Inject constructor(
    private val context: Context,
    val appForceLogoutUseCase: AppForceLogoutUseCase,
    val appInitializeStatus: AppInitializeStatus,
    val mainNavigator: MainNavigator,
    private val networkListener: NetworkListener,
    private val sessionAnalytics: SessionManager2,
    private val moderationRestrictionUseCase: ModerationRestrictionUseCase,
    val mainNavigationRouter: MainNavigationRouter,
    val mainNavigationFragmentManager: MainNavigationFragmentManager,
    val backPressHandler: NavigationState,
): DefaultLifecycleObserver {
    /**
     * Each value may be null. url, pushNotificationType and extra come from the extras, and
     * adjustUrl comes from the intent's data string.
     */
    fun handleSplashIntent(splashIntent: Intent) {
        val url = splashIntent.extras?.getString("url")
        val pushNotificationType = splashIntent.extras?.getString("pushNotificationType")
        val adjustUrl = splashIntent.dataString
        val extra = splashIntent.extras?.getString("extra")

        // isStart is false both for the intent from MainActivity.onCreate and for later ones from
        // onNewIntent.
        mainNavigator.handleIntent(
            isStart = false,
            deeplink = url,
            pushNotificationType = pushNotificationType,
            adjustUrl = adjustUrl,
            extra = extra
        )
    }

    override fun onCreate(owner: LifecycleOwner) {
        networkListener.registerNetworkCallback()

        // Items pass through NotNullFilterFlow before each one is cast to Boolean for
        // LogoutObserverContinuation.
        val loggedOutFlow = NotNullFilterFlow(appForceLogoutUseCase.loggedOut.flowWithLifecycle(owner.lifecycle))
        // launchIn ties collection to lifecycleScope, so it is cancelled when the owner is
        // destroyed.
        OnEachFlow({ LogoutObserverContinuation(this)(it as Boolean) }, loggedOutFlow)
            .launchIn(owner.lifecycleScope)

        val restrictionFlow = moderationRestrictionUseCase.restrictionFlow().flowWithLifecycle(owner.lifecycle)
        OnEachFlow(ModerationRestrictionObserverContinuation(this, null) as suspend (Any?) -> Unit, restrictionFlow)
            .launchIn(owner.lifecycleScope)
    }

    override fun onResume(owner: LifecycleOwner) {
        sessionAnalytics.startSession((context.applicationContext as MainApp).appComponent)
    }

    override fun onStart(owner: LifecycleOwner) {
        // Checked on every start, so the message can appear each time the activity returns to view
        // without a network.
        if(!networkListener.isNetworkAvailable()) {
            networkListener.showMessage()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        sessionAnalytics.endSession()
        // Clearing attachedManager pairs with MainActivity.onResumeFragments, which attaches it
        // again.
        mainNavigationRouter.attachedManager = null
    }

    override fun onStop(owner: LifecycleOwner) {
        // endSession also runs in onStop, so a pause followed by a stop calls it twice.
        sessionAnalytics.endSession()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Cleanup failures are logged, not thrown. An exception skips the remaining steps; for
        // example, if Glide throws, the network callback stays registered.
        try {
            Logger2.tag(MainActivityLifecycleObserver::class.java.simpleName).debug("onDestroy")
            // Once this is false, MainActivity.onNewIntent logs and skips intents until the flag
            // is set again.
            appInitializeStatus.isInitialized = false
            Glide.get(context).clearMemory()
            networkListener.unregisterNetworkCallback()
        } catch (e: Exception) {
            Logger2.tag(MainActivityLifecycleObserver::class.java.simpleName).error(e)
        }
    }
}
