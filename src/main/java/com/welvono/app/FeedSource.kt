package com.welvono.app

/** The feed a screen shows, under the name the screens use. */
typealias FeedSource = FeedType
