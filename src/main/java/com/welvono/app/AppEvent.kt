package com.welvono.app

/**
 * An event of the app that an EventSink takes (SharedEventChannel).
 */
interface AppEvent
