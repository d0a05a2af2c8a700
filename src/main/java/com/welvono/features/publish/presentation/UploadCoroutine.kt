/*
 * Clears the stored tags through the view model's tags use case.
 */
package com.welvono.features.publish.presentation

internal class UploadCoroutine(
    private val viewModel: NewPublishViewModel,
) {
    suspend operator fun invoke() {
        viewModel.tagsUseCase.clearTags()
    }
}
