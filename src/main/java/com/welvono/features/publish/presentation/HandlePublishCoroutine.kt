/*
 * Runs the publish flow once authentication passes. It copies the current model's tags and parent
 * user id into the publish state stored under the session UUID and attaches a pending thread
 * subject. It then starts PublishService in the foreground with that UUID, launches
 * UploadCoroutine and navigates to the completion screen. The session supplies only the Context;
 * every other value comes from the view model.
 */
package com.welvono.features.publish.presentation

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.welvono.modules.publish.core.PublishService
import kotlinx.coroutines.launch

internal class HandlePublishCoroutine(
    private val viewModel: NewPublishViewModel,
    private val session: NewPublishViewModel.PublishAction.Publish,
) {
    /**
     * The publish steps run only inside authenticateWithFallback's action block; the dismiss and
     * fallback blocks do nothing.
     */
    suspend operator fun invoke() {
        viewModel.authNavigationUseCase.authenticateWithFallback(
            dismiss = {},
            fallback = {},
            action = {
            val parentUserId = viewModel.publishStateUseCase.getPublishState(viewModel.currentModel.publishSessionUuid).parentUserId
            val sessionUUID = viewModel.currentModel.publishSessionUuid
            val tags = viewModel.currentModel.tags

            viewModel.publishStateUseCase.setParentUserId(sessionUUID, parentUserId)
            viewModel.publishStateUseCase.setTags(sessionUUID, tags)

            val threadSubjectName = viewModel.threadSubjectsUseCase.get()?.name ?: ""
            val threadSubjectId = viewModel.threadSubjectsUseCase.get()?.id ?: -1L
            if (threadSubjectName.isNotEmpty() && threadSubjectId != -1L) {
                // A subject is attached only when both name and id are set, since an empty name or
                // an id of -1 counts as absent; the stored subject is then reset and cleared once
                // it has been copied into the session.
                viewModel.publishStateUseCase.setSubject(sessionUUID, threadSubjectName)
                viewModel.publishStateUseCase.setThreadId(
                    sessionUUID,
                    threadSubjectId,
                )
                viewModel.threadSubjectsUseCase.reset()
                viewModel.threadSubjectsUseCase.clear()
            }

            val intent = Intent(session.context, PublishService::class.java)

            intent.putExtra("publishSessionUUID", sessionUUID)
            session.context.startForegroundService(intent)

            viewModel.viewModelScope.launch {
                // Launched without waiting for it, so the navigation below goes ahead while the
                // tags are still being cleared.
                UploadCoroutine(viewModel)()
            }

            val state = viewModel.publishStateUseCase.getPublishState(sessionUUID)
            state.threadType

            viewModel.publishCompletedNavigationUseCase.navigate()
        })
    }
}
