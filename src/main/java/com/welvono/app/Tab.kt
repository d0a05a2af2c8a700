package com.welvono.app

/** The main tabs that keep a back stack of their own, saved under [key] while another tab shows. */
enum class Tab(val key: String) {
    FEED("feed"),
    SEARCH("search"),
    ACTIVITY("activity"),
    PROFILE("profile")
}
