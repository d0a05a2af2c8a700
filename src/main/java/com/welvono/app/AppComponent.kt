package com.welvono.app

// Nothing calls the subcomponent builders; each builder of the graph holds the component as the
// first commit's holder classes do.
import com.welvono.app.ComponentHolder as ActivityComponentBuilder
import com.welvono.app.ComponentHolder as DialogComponentBuilder
import com.welvono.app.ComponentHolder as EditorComponentBuilder
import com.welvono.app.ComponentHolder as FeedComponentBuilder
import com.welvono.app.ComponentHolder as FragmentComponentBuilder
import com.welvono.app.ComponentHolder as NotificationsComponentBuilder
import com.welvono.app.ComponentHolder as ProfileComponentBuilder
import com.welvono.app.ComponentHolder as SearchComponentBuilder
import com.welvono.app.ComponentHolder as ServiceComponentBuilder
import com.welvono.app.ComponentHolder as SettingsComponentBuilder
import com.welvono.app.ComponentHolder as ViewComponentBuilder
import com.welvono.app.SelectionHolder as ViewModelComponentBuilder
import com.welvono.app.ComponentHolder as WorkerComponentBuilder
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

    fun newActivityComponentBuilder(): ActivityComponentBuilder
    fun activityComponentBuilder(): ActivityComponentBuilder
    fun newFragmentComponentBuilder(): FragmentComponentBuilder
    fun fragmentComponentBuilder(): FragmentComponentBuilder
    fun newViewComponentBuilder(): ViewComponentBuilder
    fun viewComponentBuilder(): ViewComponentBuilder
    fun newServiceComponentBuilder(): ServiceComponentBuilder
    fun serviceComponentBuilder(): ServiceComponentBuilder
    fun newViewModelComponentBuilder(): ViewModelComponentBuilder
    fun viewModelComponentBuilder(): ViewModelComponentBuilder
    fun newWorkerComponentBuilder(): WorkerComponentBuilder
    fun workerComponentBuilder(): WorkerComponentBuilder
    fun newDialogComponentBuilder(): DialogComponentBuilder
    fun dialogComponentBuilder(): DialogComponentBuilder
    fun newFeedComponentBuilder(): FeedComponentBuilder
    fun feedComponentBuilder(): FeedComponentBuilder
    fun newNotificationsComponentBuilder(): NotificationsComponentBuilder
    fun notificationsComponentBuilder(): NotificationsComponentBuilder
    fun profileComponentBuilder(): ProfileComponentBuilder
    fun editorComponentBuilder(): EditorComponentBuilder
    fun searchComponentBuilder(): SearchComponentBuilder
    fun settingsComponentBuilder(): SettingsComponentBuilder
}
