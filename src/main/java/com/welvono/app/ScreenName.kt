package com.welvono.app

/**
 * The screen an action came from, as analytics reports it: [primary] goes to the stream,
 * [secondary] to Amplitude.
 */
enum class ScreenName(val primary: String, val secondary: String) {
    MAIN_FEED("main_feed", "main feed"),
    NOTIFICATION("notification", "notifications"),
    PUSH("push", "push"),
    REACTIONS_SCREEN("reactions_screen", "reactions"),
    SEARCH("search", "search"),
    SUBSCRIBERLIST("subscriberlist", "subscribers list"),
    SUBSCRIPTIONLIST("subscriptionlist", "subscriptions list"),
    THREAD_REPLIES_VIEW("thread_replies_view", "thread replies"),
    USER_PROFILE("user_profile", "user profile"),
}
