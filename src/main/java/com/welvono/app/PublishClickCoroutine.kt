package com.welvono.app

import android.content.Intent
import com.welvono.features.publish.presentation.PublishFragment
import com.welvono.modules.publish.core.PublishService

suspend fun publishClickCoroutine(
    fragment: PublishFragment
) {
    fragment.isPublishing = true
    // Records whether the ticker was running before publishing; every callback passes this value
    // back to applyPublishState. Null when the holder is empty.
    val paused = fragment.binding.tickerHolder.get()?.paused
    if (paused == false) {
        fragment.binding.tickerHolder.get()?.pause()
    }
    // All three paths clear isPublishing and reapply state; only onStart also saves the session
    // and starts the service.
    fragment.authNavigationUseCase.runWithAuth(
        onSuccess = {
            fragment.isPublishing = false
            PublishFragment.applyPublishState(fragment, paused)
        },
        onFailure = {
            fragment.isPublishing = false
            PublishFragment.applyPublishState(fragment, paused)
        },
        onStart = {
            fragment.isPublishing = false
            PublishFragment.applyPublishState(fragment, paused)
            val data = fragment.uploadUseCase.getSession(fragment.sessionUuid)
            val threadSubject = fragment.threadSubjectStore.getSelected()?.name.orEmpty()
            val threadId = fragment.threadSubjectStore.getSelected()?.id ?: -1L
            val mentions = fragment.hashTagStore.tags
                .list()
                .map { it.first }
                .filter { fragment.binding.descriptionEditText.text.contains(it) }
            fragment.uploadUseCase.saveDescription(
                fragment.sessionUuid,
                fragment.binding.descriptionEditText.text?.toString().orEmpty()
            )
            fragment.uploadUseCase.saveMentions(fragment.sessionUuid, mentions)
            if (threadSubject.isNotEmpty() && threadId != -1L) {
                // Subject and id are saved only as a pair, and the store is committed and cleared
                // only after both are saved.
                fragment.uploadUseCase.saveThreadSubject(fragment.sessionUuid, threadSubject)
                fragment.uploadUseCase.saveThreadId(threadId, fragment.sessionUuid)
                fragment.threadSubjectStore.commit()
                fragment.threadSubjectStore.clear()
            }
            fragment.requireContext().run {
                val intent = Intent(this, PublishService::class.java).apply {
                    // The service receives the session through this extra key.
                    putExtra("publishSessionUUID", fragment.sessionUuid)
                }
                startForegroundService(intent)
            }
            fragment.publishCompletedNavigationUseCase.navigate()
        }
    )
}
