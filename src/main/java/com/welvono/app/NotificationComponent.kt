/*
 * Builds the notifications screen's objects once and injects them into its fragment. A single
 * snapshot holder backs both the page loader and the interactor, so loaded pages and reads see the
 * same data. The paging adapter is shared by the interactor and every view model the factory
 * builds.
 */
package com.welvono.app

import com.google.common.collect.ImmutableMap
import com.welvono.features.notifications.presentation.NotificationFragment
import com.welvono.platform.services.apis.PushNotifications
import com.welvono.platform.stdlib.Dispatchers

/**
 * The graph of the notifications (activity) screen, kept while the screen is open: one list of
 * loaded notifications, paged from getNotificationsV2. The unread count is the application's
 * (the tab badge reads the same one).
 */
class NotificationComponent(
    notificationsApi: PushNotifications,
    private val notificationCountRepository: NotificationCountRepository,
    subscriptionsRepository: ContextDispatchers,
    dispatchers: Dispatchers,
    private val subscriptionUseCase: SubscriptionUseCase,
    private val profileAnalytics: ProfileAnalytics,
    private val analyticsTracker: AnalyticsTracker?,
    private val mainNavigator: MainNavigator,
    private val deepLinkRouter: DeepLinkRouter,
    private val profileNavigator: ProfileNavigator,
) : PreviewEngine {

    /**
     * Shared by the loader and the interactor, so both read and write the same snapshot.
     */
    private val snapshotRepository = ChipzHolder()

    private val pagingProcessor = AllNotificationsPagingAdapter(NotificationSnapshotLoader(notificationsApi, snapshotRepository))

    private val notificationActivityUseCase: NotificationActivityUseCase =
        NotificationActivityInteractor(pagingProcessor, snapshotRepository, subscriptionsRepository, dispatchers)

    /**
     * This is a getter, so each read makes a new factory. Each view model it builds still shares
     * the use case and the paging adapter held here.
     */
    private val viewModelFactory
        get() = ViewModelFactory(
            ImmutableMap.of(NotificationViewModel::class.java, object : Provider<BaseViewModel> {
                override fun get(): BaseViewModel = NotificationViewModel(
                    notificationCountRepository, notificationActivityUseCase, subscriptionUseCase,
                    ActivityAnalytics(analyticsTracker), profileAnalytics, pagingProcessor
                )
            })
        )

    /**
     * Only sets the fragment's fields, so it has to run before the fragment reads them.
     */
    fun inject(fragment: NotificationFragment) {
        fragment.activityViewModelFactory = viewModelFactory
        fragment.dispatcher = mainNavigator
        fragment.notificationDeepLinkUseCase = deepLinkRouter
        fragment.profileNavigator = profileNavigator
    }
}
