package com.welvono.app

/**
 * The discover feed's navigation (the graph's ServiceFactory 2): it opens through the main and the
 * bottom navigators, as the tag navigation ([DefaultTagNavigator]) beside it does. The feeds take
 * it as their DiscoverFeedNavigationUseCase and call no member of it.
 */
class BottomNavigationCoordinator(
    val mainNavigator: MainNavigator,
    val bottomNavigator: BottomNavigator,
) : DiscoverFeedNavigationUseCase
