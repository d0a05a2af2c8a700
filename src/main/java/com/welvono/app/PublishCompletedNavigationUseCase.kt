package com.welvono.app

/** Where the app goes once a publish is sent ([MainNavigatorRouter]: the main tabs). */
interface PublishCompletedNavigationUseCase {
    fun navigate()
}
