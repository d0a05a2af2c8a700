/*
 * Saves the state of each SavedStateHandle held by the owner's SavedStateHandlesVM into one
 * Bundle, keyed by handle key, on top of any previously restored state. Handle entries overwrite
 * restored ones with the same key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package com.welvono.app

import androidx.lifecycle.SavedStateHandlesVM
import androidx.lifecycle.savedStateHandlesVM

import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry

class ViewModelSavedStateProvider constructor(val savedStateRegistry: SavedStateRegistry, viewModelStoreOwner: ViewModelStoreOwner) : SavedStateRegistry.SavedStateProvider  {
    var dirty: Boolean = false

    /**
     * Resolved lazily, so the owner's SavedStateHandlesVM is looked up on first access.
     */
    val providers: SavedStateHandlesVM by lazy { viewModelStoreOwner.savedStateHandlesVM }

    var restoredState: android.os.Bundle? = null

    override fun saveState(): android.os.Bundle {
        val result = android.os.Bundle()
        val restoredState = restoredState
        if (restoredState != null) {
            result.putAll(restoredState)
        }

        providers.handles.entries.forEach {
            val savedState = it.value.savedStateProvider().saveState()
            // Bundle does not override equals, so this skips only the shared EMPTY instance. A
            // freshly created empty bundle is still stored.
            if (savedState != android.os.Bundle.EMPTY) {
                result.putBundle(it.key, savedState)
            }
        }
        dirty = false
        return result
    }
}
