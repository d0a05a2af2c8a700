package com.welvono.app

/**
 * Opens the debug screens on the main router: the debug menu (feature toggles) from the own
 * profile's menu, and the bottom sheet samples of the parent test sheet.
 */
class MainScreenNavigator(private val router: MainNavigationRouter) : BottomSheetNavigator {
    override fun openDebugMenu() = router.navigate(ScreenWrapper(ScreenFragmentFactory(1)))

    override fun navigateToBottomSheetDialogFragment() = router.navigate(ShowDialog(ScreenFragmentFactory(6)))

    override fun navigateToBottomSheetFragment() = router.navigate(ScreenWrapper(ScreenFragmentFactory(7)))
}
