package com.welvono.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.common.collect.ImmutableMap

class ViewModelFactory(viewModelProviders: ImmutableMap<Class<out BaseViewModel>, Provider<BaseViewModel>>) : ViewModelProvider.Factory {

    val creators: Map<Class<out BaseViewModel>, Provider<BaseViewModel>> = viewModelProviders

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Keyed by the exact requested class; a class with no registered provider throws
        // IllegalArgumentException.
        return creators[modelClass as Class<out BaseViewModel>]?.get() as? T
            ?: throw IllegalArgumentException("ViewModel $modelClass not found")
    }
}
