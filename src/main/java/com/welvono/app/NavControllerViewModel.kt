/*
 * Keeps one ViewModelStore per navigation back-stack entry id, creating it on the first request
 * and holding it until this view model is cleared. onCleared clears each store before emptying the
 * map. FACTORY supplies new instances for a ViewModelProvider.
 */
package com.welvono.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavViewModelStoreProvider

class NavControllerViewModel : BaseViewModel(), NavViewModelStoreProvider  {
    /**
     * Insertion-ordered, so toString lists ids in the order their stores were first requested.
     */
    val backStackStores: LinkedHashMap<String, ViewModelStore> = LinkedHashMap()

    override fun getViewModelStore(backStackEntryId: String): ViewModelStore {
        var viewModelStore: ViewModelStore? = backStackStores.get(backStackEntryId)
        if (viewModelStore == null) {
            viewModelStore = ViewModelStore()
            backStackStores.put(backStackEntryId, viewModelStore)
        }

        return viewModelStore
    }

    override public fun onCleared() {
        backStackStores.values.forEach {
            it.clear()
        }
        backStackStores.clear()
    }

    override public fun toString(): String {
        val sb = StringBuilder()
        sb.append("NavControllerViewModel{")
        sb.append(Integer.toHexString(System.identityHashCode(this)))
        sb.append("} ViewModelStores (")
        val sequenceFor1stParameter: MutableSet<String> = backStackStores.keys
        for (element in sequenceFor1stParameter.withIndex()) {
            sb.append(element.value)
            // The separator is skipped after the last key, so ids a and b render as
            // ViewModelStores (a, b).
            if (element.index != backStackStores.size - 1) {
                sb.append(", ")
            }
        }

        sb.append(')')
        val result = sb.toString()
        return result
    }

    public companion object {
        val FACTORY: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override public fun <T : ViewModel> create(modelClass: Class<T>): T {
                // modelClass is ignored, and a NavControllerViewModel is returned through an
                // unchecked cast.
                return NavControllerViewModel() as T
            }
        }
    }
}
