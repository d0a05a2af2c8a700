package com.welvono.app

/**
 * Navigation from a feed to the discover screen.
 */
interface DiscoverFeedNavigationUseCase
