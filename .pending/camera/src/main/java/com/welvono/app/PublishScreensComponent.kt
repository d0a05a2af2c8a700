package com.welvono.app

import com.google.common.collect.ImmutableMap
import com.welvono.features.publish.presentation.NewPublishFragment
import com.welvono.features.publish.presentation.NewPublishViewModel
import com.welvono.features.publish.presentation.PublishFragment
import com.welvono.features.publish.presentation.PublishViewModel
import com.welvono.features.publish.presentation.ThreadSubjectViewModel
import com.welvono.features.publish.presentation.ThreadSubjectsFragment

/**
 * The publish screens' component over the application graph (the registry's AppComponentFactory3
 * builds one while a publish screen is open): the publish state of the sessions, the chosen thread
 * subject, the tags and the navigators.
 */
class PublishScreensComponent(private val graph: ApplicationComponent) : PublishFragmentInjector {

    private fun publishStateUseCase(): PublishStateUseCase = PublishStateEditor(graph.uploadQueueProvider.get())

    private fun viewModels(): ViewModelFactory = ViewModelFactory(
        ImmutableMap.of(
            NewPublishViewModel::class.java, provider {
                NewPublishViewModel(
                    graph.mainNavigatorProvider.get(),
                    graph.dialogFlowCoordinatorProvider.get(),
                    publishStateUseCase(),
                    graph.themesInteractorProvider.get(),
                    MainNavigatorRouter(graph.mainNavigatorProvider.get()),
                    graph.tagsUseCaseProvider.get(),
                    HashPrefixStripper(),
                    graph.editorAnalyticsProvider.get(),
                )
            },
            ThreadSubjectViewModel::class.java, provider {
                ThreadSubjectViewModel(graph.themesInteractorProvider.get(), graph.mainNavigatorProvider.get())
            },
            PublishViewModel::class.java, provider {
                PublishViewModel(graph.tagsUseCaseProvider.get(), graph.mainNavigatorProvider.get())
            },
        )
    )

    override fun showNewPublish(fragment: NewPublishFragment) {
        fragment.viewModelFactory = viewModels()
        fragment.publishStateUseCase = publishStateUseCase()
    }

    override fun showThreadSubjects(fragment: ThreadSubjectsFragment) {
        fragment.viewModelFactory = viewModels()
    }

    override fun showPublish(fragment: PublishFragment) {
        fragment.viewModelFactory = viewModels()
        fragment.publishStateUseCase = publishStateUseCase()
        fragment.featureToggle = graph.featureToggleProvider.get()
        fragment.threadSubjectsUseCase = graph.themesInteractorProvider.get()
        fragment.mainNavigator = graph.mainNavigatorProvider.get()
        fragment.publishCompletedNavigationUseCase = MainNavigatorRouter(graph.mainNavigatorProvider.get())
        fragment.authNavigationUseCase = graph.dialogFlowCoordinatorProvider.get()
        fragment.editorSession = graph.editorSessionProvider.get()
    }

    private fun provider(create: () -> BaseViewModel): DependencyProvider<BaseViewModel> =
        object : DependencyProvider<BaseViewModel> {
            override fun get(): BaseViewModel = create()
        }
}
