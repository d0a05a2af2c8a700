package com.welvono.app


/**
 * The router of the main tabs' container: each tab keeps its own back stack in the tabs'
 * [FragmentBackStack], saved under the tab's key while another tab shows.
 */
class TabNavigator : Router() {

    /** The key of the tab shown; empty until a tab is selected. */
    var currentKey: String = ""

    val backStack: FragmentBackStack? get() = attachedManager as FragmentBackStack?

    /** True while the tabs' container is attached (between the tab screen's onResume and onPause). */
    val isAvailable: Boolean get() = attachedManager != null

    /** Opens a tab's first screen, named in the back stack by the tab's key. */
    inner class FragmentNavigation(screen: FragmentFactory) : ScreenHolder(screen) {
        val key: String = currentKey
    }

    fun selectTab(
        tab: Tab,
        sameTabClickHandler: (() -> Unit)?,
        navigationScreen: () -> FragmentFactory
    ) {
        // 1. Validation
        if (tab.key.isEmpty()) return

        // 2. Save the back stack of the current tab if one is active
        if (currentKey.isNotEmpty()) {
            // The outgoing tab's fragments are saved under its own key before the target tab's
            // stack is restored.
            val key = currentKey
            val currentBackStack = backStack
            if (currentBackStack != null) {
                FragmentBackStack.requireNotEmpty(key)
                currentBackStack.fragmentManager?.saveBackStack(key)
            }
        }

        // 3. Restore the back stack of the target tab and check whether it has entries
        val backStack = backStack
        val hasActiveSubBackStack = if (backStack != null) {
            FragmentBackStack.requireNotEmpty(tab.key)
            val fragmentManager = backStack.fragmentManager
            if (fragmentManager != null) {
                fragmentManager.restoreBackStack(tab.key)
                // This runs the restore right away, so the entry count below includes the restored
                // entries.
                fragmentManager.executePendingTransactions()
                fragmentManager.backStackEntryCount > 0
            } else {
                false
            }
        } else {
            false
        }

        // 4. Update current key
        val isSameTab = currentKey == tab.key
        currentKey = tab.key

        // 5. Handle was-tabs-clicked logic
        if (isSameTab) {
            // Reselecting a tab that has exactly one entry runs the handler instead of navigating.
            if ((backStack?.backStackEntryCount ?: 0) == 1 && sameTabClickHandler != null) {
                sameTabClickHandler.invoke()
                return
            }
        }

        // 6. Navigate if needed
        if (!hasActiveSubBackStack || isSameTab) {
            // A new screen is pushed when the target tab had nothing saved, or when the same tab
            // was reselected without being handled.
            val screen = navigationScreen()
            navigate(FragmentNavigation(screen))
        }
    }
}
