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
     * The publish steps run only inside runWithAuth's action block; the skip and success blocks do
     * nothing.
     */
    suspend operator fun invoke() {
        viewModel.authNavigationUseCase.runWithAuth(
            skipAuthBlock = {},
            successBlock = {},
        ) {
            val parentUserId = viewModel.getCurrentModel().parentUserId
            val sessionUUID = viewModel.getCurrentModel().sessionUuid
            val tags = viewModel.getCurrentModel().tags

            // Parents and tags are written to the session state before the service is started with
            // the same session UUID.
            viewModel.publishStateUseCase.setSessionParents(sessionUUID, parentUserId)
            viewModel.publishStateUseCase.setTags(sessionUUID, tags)

            val threadSubjectName = viewModel.threadSubjectsUseCase.getSelectedSubject()?.name ?: ""
            val threadSubjectId = viewModel.threadSubjectsUseCase.getSelectedSubject()?.id ?: -1L
            // An empty name or an id of -1L means no subject is selected; the subject is stored
            // only when both are present.
            if (threadSubjectName.isNotEmpty() && threadSubjectId != -1L) {
                viewModel.publishStateUseCase.setThreadSubject(sessionUUID, threadSubjectName)
                viewModel.publishStateUseCase.linkThreadSubjectId(
                    threadSubjectId,
                    sessionUUID,
                )
                viewModel.threadSubjectsUseCase.saveSelectedSubject()
                viewModel.threadSubjectsUseCase.clear()
            }

            val intent = Intent(session.context, PublishService::class.java)

            // The service gets only the session UUID.
            intent.putExtra("publishSessionUUID", sessionUUID)
            session.context.startForegroundService(intent)

            // The tag upload is launched without waiting, so closing continues at once.
            viewModel.viewModelScope.launch {
                UploadCoroutine(viewModel)()
            }

            val state = viewModel.publishStateUseCase.getState(sessionUUID)
            state.threadType

            viewModel.closeWithResultUseCase.execute()
        }
    }
}
