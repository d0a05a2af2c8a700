package com.welvono.app

/**
 * Start-up flags shared by the initializers, the splash screen and MainActivity. One instance
 * lives in the application component.
 */
class AppInitializeStatus {
    /** Set by AppInitializer3 once the session is ready; cleared when MainActivity is destroyed. */
    @Volatile var isInitialized = false
    @Volatile var isAppInitialized = false
    @Volatile var isSplashInitialized = false
    /** PublishService's name for [isInitialized]: the app went through its start in this process. */
    val isActivityInitialized get() = isInitialized
    @Volatile var isStarted = false
    @Volatile var isEnded = false
}
