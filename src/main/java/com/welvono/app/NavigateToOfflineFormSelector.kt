/*
 * Opens the offline form selector screen, passing the selected key under the argument "a". It does
 * nothing unless the offline form page is the current destination, since that action is defined
 * only from that page.
 */
package com.welvono.app

import android.os.Bundle

import androidx.navigation.fragment.findNavController

import ru.eltebex.chat_gui.chat.offlineform.OfflineFormPage

class NavigateToOfflineFormSelector(
    private val page: OfflineFormPage
) : (String) -> Unit {

    override fun invoke(key: String) {
        val navController = page.findNavController()
        val bundle = Bundle()
        bundle.putString("a", key)
        // Only navigate while the offline form is still the current screen
        if (navController.currentDestination?.id == R.id.dest_offlineFormPage) {
            navController.navigate(R.id.action_offlineFormPage_to_offlineFormSelectorPage, bundle)
        }
    }

}
