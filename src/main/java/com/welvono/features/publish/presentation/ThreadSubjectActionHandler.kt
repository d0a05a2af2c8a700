/*
 * Runs one ThreadSubjectViewModel action: loading refreshes the subject list, and selecting stores
 * the subject and navigates back. Any Exception from either branch is logged through logException
 * rather than rethrown.
 */
package com.welvono.features.publish.presentation

import com.welvono.app.logException
import com.welvono.app.Logger4
import kotlinx.coroutines.CoroutineScope

internal suspend fun ThreadSubjectViewModel.handleAction(
    coroutineScope: CoroutineScope,
    action: ThreadSubjectViewModel.ThreadSubjectAction
) {
    try {
        when (action) {
            is ThreadSubjectViewModel.ThreadSubjectAction.LoadSubjectsAction -> {
                getSubjectList()
            }

            is ThreadSubjectViewModel.ThreadSubjectAction.SelectSubjectAction -> {
                // If set throws, navigateBack is skipped and the exception is only logged.
                threadSubjectUseCase.set(action.subjectItem)
                mainNavigator.navigateBack()
            }
        }
    } catch (throwable: Exception) {
        logException(coroutineScope, Logger4.forest, throwable)
    }
}
