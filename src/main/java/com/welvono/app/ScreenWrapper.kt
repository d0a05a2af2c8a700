package com.welvono.app

/**
 * Adds nothing to ScreenHolder; it only passes the screen through.
 */
class ScreenWrapper(screen: FragmentFactory) : ScreenHolder(screen)
