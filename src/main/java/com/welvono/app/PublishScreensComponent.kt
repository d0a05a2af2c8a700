/*
 * Injects the publish screens: each show method sets a fragment's fields from the application
 * component's providers and hands it a freshly built ViewModelFactory. The factory maps each
 * view-model class to a provider; the publish, thread-subject and new-publish view models are
 * built only when the factory asks for them, from the component's bindings at that moment.
 */
package com.welvono.app

import com.google.common.collect.ImmutableMap
import com.welvono.chipz.ui.splash.SplashViewModel
import com.welvono.features.publish.presentation.NewPublishFragment
import com.welvono.features.publish.presentation.NewPublishViewModel
import com.welvono.features.publish.presentation.PublishFragment
import com.welvono.features.publish.presentation.PublishViewModel
import com.welvono.features.publish.presentation.ThreadSubjectViewModel
import com.welvono.features.publish.presentation.ThreadSubjectsFragment

/**
 * The publish screens' component over the application graph: the publish and new-publish screens
 * and the thread subjects list, over the graph's publish states, tags, thread subjects and navigators.
 */
class PublishScreensComponent(private val appComponent: ApplicationComponent) : PublishFragmentInjector {

    /**
     * Built anew on every call, so each fragment gets its own factory; Guava's ImmutableMap.of
     * throws on a repeated key, so each view-model class may appear once.
     */
    private fun viewModelFactory() = appComponent.run {
        ViewModelFactory(
            ImmutableMap.of(
                SplashViewModel::class.java, splashViewModelProvider,
                FeedRepliesViewModel::class.java, preloadViewModelProvider,
                PublishViewModel::class.java, provider { PublishViewModel(tagsUseCaseProvider.get(), mainNavigatorProvider.get()) },
                ThreadSubjectViewModel::class.java, provider { ThreadSubjectViewModel(themesInteractorProvider.get(), mainNavigatorProvider.get()) },
                NewPublishViewModel::class.java, provider {
                    // The navigator provider is read twice: once as the navigator itself and once
                    // wrapped in a MainNavigatorRouter, the same wrapper showPublish sets as the
                    // completed-publish navigation.
                    NewPublishViewModel(
                        mainNavigatorProvider.get(),
                        dialogFlowCoordinatorProvider.get(),
                        uploadQueueBinding.get() as PublishStateUseCase,
                        themesInteractorProvider.get(),
                        MainNavigatorRouter(mainNavigatorProvider.get()),
                        tagsUseCaseProvider.get(),
                        searchQueryHandlerProvider.get(),
                        editorAnalyticsProvider.get(),
                    )
                },
            )
        )
    }

    override fun showNewPublish(fragment: NewPublishFragment) {
        // The cast throws ClassCastException if the upload queue binding's object does not
        // implement PublishStateUseCase.
        fragment.publishStateUseCase = appComponent.uploadQueueBinding.get() as PublishStateUseCase
        fragment.viewModelFactory = viewModelFactory()
    }

    override fun showThreadSubjects(fragment: ThreadSubjectsFragment) {
        fragment.viewModelFactory = viewModelFactory()
    }

    /**
     * Runs with appComponent as receiver so the providers read unqualified; the block's last
     * assignment gives the Unit the interface method returns.
     */
    override fun showPublish(fragment: PublishFragment) = appComponent.run {
        fragment.viewModelFactory = viewModelFactory()
        fragment.publishStateUseCase = uploadQueueBinding.get() as PublishStateUseCase
        fragment.featureToggle = featureToggleProvider.get()
        fragment.threadSubjectsUseCase = themesInteractorProvider.get()
        fragment.mainNavigator = mainNavigatorProvider.get()
        fragment.publishCompletedNavigationUseCase = MainNavigatorRouter(mainNavigatorProvider.get())
        fragment.authNavigationUseCase = dialogFlowCoordinatorProvider.get()
        fragment.editorSession = editorSessionProvider.get()
    }

    /**
     * Adapts a view-model builder to the component's Provider type so it can sit in the factory's
     * map beside the component's own providers.
     */
    private fun provider(get: () -> BaseViewModel): Provider<BaseViewModel> = object : Provider<BaseViewModel> {
        override fun get(): BaseViewModel = get()
    }
}
