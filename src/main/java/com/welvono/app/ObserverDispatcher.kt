/*
 * A lifecycle observer whose Int selects one of three behaviours for the held object. With 1 it
 * keeps a dialog fragment in step with a view model's back stack, and with 0 it pushes host
 * lifecycle states into a NavController and its back stack entries. Any other value lets a
 * SavedStateRegistry save state only between start and stop. The holder is cast to the type its
 * selector expects, so a mismatched pair throws ClassCastException on the first event.
 */
package com.welvono.app

import androidx.navigation.NavController
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

class ObserverDispatcher(
    private val holder: Any,
    private val task: Int,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (task) {
            1 -> {
                val dialogViewModel = holder as RecordRedesignViewModelHolder
                // A dialog created without a back stack entry whose id matches its fragment tag is
                // dismissed at once.
                if (event == Lifecycle.Event.ON_CREATE) {
                    val dialog = source as DialogFragment
                    val hasEntryForDialog = dialogViewModel.state
                        .backStack
                        .value
                        .any { it.id == dialog.tag }
                    if (!hasEntryForDialog) {
                        dialog.dismiss()
                    }
                } else if (event == Lifecycle.Event.ON_STOP) {
                    val dialog = source as DialogFragment
                    if (dialog.requireDialog().isShowing) {
                        // Nothing to do while the dialog is still showing
                        return
                    }
                    val backStack = dialogViewModel.state.backStack.value
                    val dialogBackStackEntry = backStack.lastOrNull { it.id == dialog.tag }
                    // Throws IllegalStateException if no entry carries this dialog's tag.
                    checkNotNull(dialogBackStackEntry) {
                        "Dialog $dialog has already been popped off of the Navigation back stack"
                    }
                    if (backStack.last() != dialogBackStackEntry) {
                        // The dialog is not on top of the back stack
                        dialog.toString()
                    }
                    // Pops the last entry carrying the dialog's tag once the dialog is no longer
                    // showing.
                    dialogViewModel.popBackStack(dialogBackStackEntry, false)
                }
            }
            0 -> {
                val nav = holder as NavController
                nav.hostLifecycleState = event.targetState
                // Without a graph only the controller's own host state is updated.
                if (nav.graph != null) {
                    for (entry in nav.backQueue) {
                        entry.hostLifecycleState = event.targetState
                        entry.updateState()
                    }
                }
            }
            else -> {
                val savedStateRegistryHolder = holder as SavedStateRegistry
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        // Saving is allowed from ON_START until ON_STOP; other events leave the
                        // flag as it is.
                        savedStateRegistryHolder.isAllowingSavingState = true
                    }
                    Lifecycle.Event.ON_STOP -> {
                        savedStateRegistryHolder.isAllowingSavingState = false
                    }
                    else -> Unit
                }
            }
        }
    }
}
