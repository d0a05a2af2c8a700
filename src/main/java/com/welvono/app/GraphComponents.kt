package com.welvono.app

/*
 * The scoped screen components that their areas wrote over the bindings they take, built by the
 * registry's factories over the application graph (each factory calls one of these under the name
 * it gives the component it builds).
 */

/** The likes screen's component. */
fun likesComponent(cacheDir: ApplicationComponent): LikesComponent = cacheDir.run {
    LikesComponent(
        okHttpClientHolder,
        profileRepositoryProvider.get(),
        subscriptionsBinding.get() as SubscriptionUseCase,
        settingsRepositoryProvider.get(),
        dispatchersProvider.get(),
        dialogFlowCoordinatorProvider.get(),
        profileNavigatorProvider.get(),
    )
}

/** The followers and following screens' component. */
fun subscriptionComponent(graph: ApplicationComponent): SubscriptionComponent = graph.run {
    SubscriptionComponent(
        subscriptionsProvider.get(),
        profileRepositoryProvider.get(),
        ProfileRepository(
            imageLoaderFactoryProvider.get(),
            usersApiFactory.get(),
            subscriptionsProvider.get(),
            deviceStorageProvider.get(),
            badgesRepositoryProvider.get(),
            subscriptionEventsProvider.get(),
            subscriptionsProvider.get(),
        ),
        badgesRepositoryProvider.get(),
        resourceResolverProvider.get(),
        profileAnalyticsProvider.get(),
        profileNavigatorProvider.get(),
    )
}

/** The comments sheet's and its options sheet's component. */
fun commentsComponent(graph: ApplicationComponent): CommentsComponent = graph.run {
    CommentsComponent(
        okHttpClientHolder,
        profileRepositoryProvider.get(),
        mainNavigatorProvider.get(),
        profileNavigatorProvider.get(),
        dialogFlowCoordinatorProvider.get(),
        videoAnalyticsProvider.get(),
        feedErrorBinding.get() as ActiveBottomSheetUseCase,
    )
}

/**
 * The notifications screen's component over the application graph (the registry's factory builds
 * one while the screen is open): the graph's notifications API and unread count, subscriptions,
 * analytics and navigators.
 */
fun notificationComponent(previewSource: ApplicationComponent): NotificationComponent = previewSource.run {
    NotificationComponent(
        notificationsApiFactory.get(),
        notificationsInteractorProvider.get(),
        settingsRepositoryProvider.get(),
        dispatchersProvider.get(),
        subscriptionsBinding.get() as SubscriptionUseCase,
        profileAnalyticsProvider.get(),
        analyticsLoggersProvider.get() as AnalyticsTracker,
        mainNavigatorProvider.get(),
        shareNavigatorProvider.get(),
        profileNavigatorProvider.get(),
    )
}
