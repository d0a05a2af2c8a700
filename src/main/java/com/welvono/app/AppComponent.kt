package com.welvono.app

import com.welvono.chipz.initializer.SafeSendingEventWorker
import com.welvono.chipz.ui.AuthFlowDialogFragment
import com.welvono.chipz.ui.MainActivity
import com.welvono.chipz.ui.VideoOnboardingFragment
import com.welvono.chipz.ui.splash.SplashFragment

/**
 * The application-wide graph as screens, services and initializers see it: MainApp holds it and
 * [ApplicationComponent] implements it. Each class that injects itself through it has an inject
 * method here.
 */
interface AppComponent {
    fun inject(activity: MainActivity)
    fun inject(fragment: SplashFragment)
    fun inject(fragment: VideoOnboardingFragment)
    fun inject(fragment: AuthFlowDialogFragment)
    fun inject(initializer: AppInitializer)
    fun inject(initializer: AppInitializer2)
    fun prepare(holder: AppInitializer3)
    fun inject(initializer: AppInitializerFourthStep)
    fun inject(info: SessionManager2)
    fun inject(worker: SafeSendingEventWorker)

    // Nothing calls the subcomponent builders; each builder of the graph holds the component as the
    // other holder classes do.
    fun newActivityComponentBuilder(): ComponentHolder
    fun activityComponentBuilder(): ComponentHolder
    fun newFragmentComponentBuilder(): ComponentHolder
    fun fragmentComponentBuilder(): ComponentHolder
    fun newViewComponentBuilder(): ComponentHolder
    fun viewComponentBuilder(): ComponentHolder
    fun newServiceComponentBuilder(): ComponentHolder
    fun serviceComponentBuilder(): ComponentHolder
    fun newViewModelComponentBuilder(): SelectionHolder
    fun viewModelComponentBuilder(): SelectionHolder
    fun newWorkerComponentBuilder(): ComponentHolder
    fun workerComponentBuilder(): ComponentHolder
    fun newDialogComponentBuilder(): ComponentHolder
    fun dialogComponentBuilder(): ComponentHolder
    fun newFeedComponentBuilder(): ComponentHolder
    fun feedComponentBuilder(): ComponentHolder
    fun newNotificationsComponentBuilder(): ComponentHolder
    fun notificationsComponentBuilder(): ComponentHolder
    fun profileComponentBuilder(): ComponentHolder
    fun editorComponentBuilder(): ComponentHolder
    fun searchComponentBuilder(): ComponentHolder
    fun settingsComponentBuilder(): ComponentHolder
}
