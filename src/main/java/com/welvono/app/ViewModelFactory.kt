/*
 * Builds view models from a class-keyed map of providers, calling get on the provider registered
 * for the requested class.
 */
package com.welvono.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.common.collect.ImmutableMap

class ViewModelFactory(viewModelProviders: ImmutableMap<out Class<*>, DependencyProvider<*>>) : ViewModelProvider.Factory {

    val creators: Map<out Class<*>, DependencyProvider<*>> = viewModelProviders

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Needs an exact class key; a missing entry or a null result throws.
        return (creators as Map<Class<*>, DependencyProvider<*>>)[modelClass]?.get() as? T
            ?: throw IllegalArgumentException("ViewModel $modelClass not found")
    }
}
