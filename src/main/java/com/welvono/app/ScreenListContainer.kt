package com.welvono.app

/**
 * Passes the given fragment factories straight to ScreenList and adds nothing of its own.
 */
class ScreenListContainer(
    screens: ArrayList<FragmentFactory>,
) : ScreenList(screens)
