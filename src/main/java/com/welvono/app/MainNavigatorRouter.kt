/*
 * Finishes a completed publish by navigating to the main screen.
 */
package com.welvono.app

class MainNavigatorRouter(private val mainNavigator: MainNavigator) :
  PublishCompletedNavigationUseCase {
  override fun navigate() {
    mainNavigator.navigateToMain()
  }
}
