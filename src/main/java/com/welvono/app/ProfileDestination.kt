package com.welvono.app

/** The profile tab's first screen: the own profile. */
object ProfileDestination : () -> ProfileScreen {
    override fun invoke() = ProfileScreen(null, null, null, false)
}
