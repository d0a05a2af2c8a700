/*
 * Pairs a view model class with a factory that builds it from CreationExtras.
 */
package com.welvono.app

import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelInitializer<T : BaseViewModel>(
    val clazz: Class<T>,
    val initializer: (extras: CreationExtras) -> T
)
