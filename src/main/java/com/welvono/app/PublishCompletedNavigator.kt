package com.welvono.app

/**
 * Where the publish screen goes once it has handed the session to the publishing service: back to
 * the main tabs, where the upload's progress shows.
 */
class PublishCompletedNavigator(private val mainNavigator: MainNavigator) : PublishCompletedNavigationUseCase {
    override fun navigate() = mainNavigator.navigateToMain()
}
