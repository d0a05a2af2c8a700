package com.welvono.app

/**
 * Opens the screens that the app shows over the current one: the debug menu (feature toggles) from
 * the own profile's menu, and the bottom sheet samples of TestParentBottomSheetFragment.
 */
interface BottomSheetNavigator {
    fun openDebugMenu()

    fun navigateToBottomSheetDialogFragment()

    fun navigateToBottomSheetFragment()
}
