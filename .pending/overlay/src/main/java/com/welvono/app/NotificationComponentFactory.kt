package com.welvono.app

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
