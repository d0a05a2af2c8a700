/*
 * Starts UnsubscribeWork in the model's background scope and returns at once, without waiting for
 * the unsubscription.
 */
package com.welvono.features.profile.presentation.viewmodel

import kotlinx.coroutines.launch

class UnsubscribeLaunch(private val model: ProfileViewModel) {
    operator fun invoke() {
        model.backgroundScope.launch {
            UnsubscribeWork(model).invoke()
        }
    }
}
