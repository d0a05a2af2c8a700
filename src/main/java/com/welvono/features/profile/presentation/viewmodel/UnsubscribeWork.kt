/*
 * Unsubscribes the model from the currently loaded profile's id, taken at the moment the work
 * runs.
 */
package com.welvono.features.profile.presentation.viewmodel

class UnsubscribeWork(private val model: ProfileViewModel) {
    suspend operator fun invoke() {
        // Skipped when there is no profile or its id is null.
        model.getCurrentUiModel().profile?.id?.run { model.unsubscribe(this) }
    }
}
