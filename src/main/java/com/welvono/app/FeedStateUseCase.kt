package com.welvono.app

/**
 * The stored positions of a feed: the thread (getInt, putInt) and the video inside it
 * (getIntOrZero, putNullableInt).
 */
interface FeedStateUseCase : PreferenceStore
