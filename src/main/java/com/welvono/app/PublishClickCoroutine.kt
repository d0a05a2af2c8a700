/*
 * Handles the publish action on the editor fragment. It pauses playback, runs authentication, and
 * on success writes the description, the tags whose text appears in it, and an optional thread
 * into the publish session. It then starts the publish foreground service and navigates away. The
 * session UUID ties the stored state to the service.
 */
package com.welvono.app

import android.content.Intent
import com.welvono.features.publish.presentation.PublishFragment
import com.welvono.modules.publish.core.PublishService

suspend fun publishClickCoroutine(
    fragment: PublishFragment
) {
    fragment.skipResume = true
    // Records whether the ticker was running before publishing; every callback passes this value
    // back to resumeEditorPlayback. Null when there is no snapshot.
    val paused = fragment.binding.videoEditorView.editorSnapshot?.isPaused
    // Only an editor that is actually running is paused. A null snapshot or an already paused
    // editor is left as it is.
    if (paused == false) {
        fragment.binding.videoEditorView.editorSnapshot?.pause()
    }
    // All three paths clear skipResume and resume playback; only action also saves the session
    // and starts the service.
    fragment.authNavigationUseCase.authenticateWithFallback(
        dismiss = {
            fragment.skipResume = false
            PublishFragment.resumeEditorPlayback(fragment, paused)
        },
        fallback = {
            fragment.skipResume = false
            PublishFragment.resumeEditorPlayback(fragment, paused)
        },
        action = {
            fragment.skipResume = false
            PublishFragment.resumeEditorPlayback(fragment, paused)
            val data = fragment.publishStateUseCase.getPublishState(fragment.sessionUuid)
            val threadSubject = fragment.threadSubjectsUseCase.get()?.name.orEmpty()
            val threadId = fragment.threadSubjectsUseCase.get()?.id ?: -1L
            val mentions = fragment.viewModel.tagsUseCase
                .getTags()
                .map { it.first }
                .filter { fragment.binding.descriptionEditText.text.contains(it) }
            fragment.publishStateUseCase.setDescription(
                fragment.sessionUuid,
                fragment.binding.descriptionEditText.text?.toString().orEmpty()
            )
            fragment.publishStateUseCase.setTags(fragment.sessionUuid, mentions)
            if (threadSubject.isNotEmpty() && threadId != -1L) {
                // Subject and thread id are stored only together. A missing thread gives an empty
                // name and -1, and either of these skips this block.
                fragment.publishStateUseCase.setSubject(fragment.sessionUuid, threadSubject)
                fragment.publishStateUseCase.setThreadId(fragment.sessionUuid, threadId)
                // Once the thread is copied into the session, the shared selection is reset and
                // cleared.
                fragment.threadSubjectsUseCase.reset()
                fragment.threadSubjectsUseCase.clear()
            }
            fragment.requireContext().run {
                val intent = Intent(this, PublishService::class.java).apply {
                    // The service receives only the session UUID; description, tags and thread
                    // were written to the session state above.
                    putExtra("publishSessionUUID", fragment.sessionUuid)
                }
                // The service is not awaited. Navigation follows at once, so publishing carries on
                // outside this fragment.
                startForegroundService(intent)
            }
            fragment.publishCompletedNavigationUseCase.navigate()
        }
    )
}
