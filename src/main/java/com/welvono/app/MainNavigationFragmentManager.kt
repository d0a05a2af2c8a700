package com.welvono.app

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.welvono.chipz.ui.tab.TabsFragment

/**
 * Carries out navigation commands on one fragment container: a screen goes on top of the back
 * stack, a replace drops the screens stacked so far, a dialog is shown over it, back pops.
 */
open class MainNavigationFragmentManager {
    var fragmentManager: FragmentManager? = null
    var containerId: Int = 0
    var current: Fragment? = null

    fun apply(command: ChipzTag) {
        val manager = fragmentManager ?: return
        when (command) {
            // A replace starts the container over: the screens stacked below go with it (the tabs
            // after the splash, onboarding or login are the last screen back can leave).
            is ReplaceScreen -> {
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                show(manager, command.screen, false)
            }
            is TabNavigator.FragmentNavigation -> show(manager, command.screen, true, command.key)
            is ScreenHolder -> show(manager, command.screen, true)
            is ScreenList -> command.screens.forEach { show(manager, it, true) }
            is ShowDialog -> {
                val dialog = command.screen.createFragment() as DialogFragment
                dialog.show(manager, command.screen.key)
            }
            is BackCommand -> pop()
            // The dialog that hosts this container is the parent of the screen it shows. Without one
            // (the login in place of the tabs after a logout) closing the flow brings the tabs back.
            is DialogCommand -> if (!command.show) (current?.parentFragment as? DialogFragment)?.dismiss()
                ?: if (current is TabsFragment) Unit else apply(ReplaceScreen(TabsScreen(null, null, null, null, null, null)))
        }
    }

    private fun show(manager: FragmentManager, screen: FragmentFactory, addToBackStack: Boolean, name: String = screen.key) {
        val fragment = screen.createFragment()
        // Reordering allowed, so a named back stack (a tab's) can be saved and restored.
        val transaction = manager.beginTransaction().setReorderingAllowed(true).replace(containerId, fragment, screen.key)
        if (addToBackStack) transaction.addToBackStack(name)
        transaction.commit()
        current = fragment
    }

    fun pop(): Boolean? {
        val manager = fragmentManager ?: return null
        val popped = manager.popBackStackImmediate()
        current = manager.findFragmentById(containerId)
        return popped
    }
}
