/*
 * Registers an upload with the backend and then enqueues the file transfer for the upload
 * responses it returns. When audioMediaId is set, the upload is an audio entry; otherwise it is a
 * video post carrying mentions, reply privacy, description, theme and tags. A non-success response
 * is returned unchanged and nothing is enqueued, with its message logged only when it is an Error.
 * A success is returned only after the enqueue step on the IO dispatcher has finished.
 */
package com.welvono.app

import android.content.Context
import android.net.Uri
import com.welvono.platform.services.models.ThreadPrivacyDto
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaUploader(
    private val context: Context,
    val publishRepository: ContentUploader,
    val sessionState: PublishState
) {
    /**
     * Set once at construction from the ordinal of the session's previous screen type.
     */
    var source: Long = sessionState.prevScreenTypeOrdinal.toLong()

    suspend fun upload(
        assetUri: Uri,
        fileSize: Long,
        title: String?,
        parentId: Long,
        audioMediaId: Long,
        audioSegments: List<Mention>?,
        audioReplyPermission: String?,
        audioMentions: List<Long>?,
        audioCategory: String?,
        audioTrimIndex: Long?,
        audioPrivacyFlags: List<String>?
    ): Any {
        Logger.tag(MediaUploader::class.java.simpleName)
        Logger.debug("upload: size = $fileSize")

        // -1 means there is no audio track; any other id, including 0, takes the audio path.
        val uploadResult = if (audioMediaId != -1L) {
            publishRepository.contentLoaderDataSource.upload(
                CreateUgcAudio(
                    title = title.orEmpty(),
                    assets = listOf(NewAsset(fileSize = fileSize.toInt())),
                    audioTrackId = audioMediaId
                )
            )
        } else {
            // A non-empty audioReplyPermission must match a ReplyPermissionType constant name,
            // because valueOf throws otherwise. A null or empty value sends no thread privacy.
            publishRepository.contentLoaderDataSource.publish(
                CreateUgcVideo(
                    title = title.orEmpty(),
                    assets = listOf(NewAsset(fileSize = fileSize.toInt())),
                    mentions = audioSegments.orEmpty(),
                    parentId = parentId,
                    threadPrivacy = if (audioReplyPermission.isNullOrEmpty()) null
                    else ThreadPrivacyDto(
                        replyPermissionType = ThreadPrivacyDto.ReplyPermissionType.valueOf(audioReplyPermission),
                        usersAllowedToReply = audioMentions
                    ),
                    description = audioCategory.orEmpty(),
                    themeId = audioTrimIndex,
                    tags = audioPrivacyFlags
                )
            )
        }

        // Any result other than Success is returned as is, not only Error.
        if (uploadResult !is ResponseResult.Success) {
            if (uploadResult is ResponseResult.Error) {
                val errorMsg: String? = uploadResult.message
                Logger.tag(javaClass.simpleName)
                Logger.error(errorMsg ?: "Response Result is Error")
            }
            return uploadResult
        }

        val uploadData: List<*> = uploadResult.data

        // Enqueue failures are logged and rethrown, so the caller never receives a successful
        // result without an upload job.
        try {
            val scope: CoroutineContext = Dispatchers.IO
            // filterIsInstance passes on only the UploadResponse items, so other element types in
            // the data are dropped before the job is built.
            withContext(scope) { EnqueueUploadJob(this@MediaUploader, assetUri, uploadData.filterIsInstance<UploadResponse>()).enqueue() }
        } catch (e: Exception) {
            Logger.tag(uploadData.javaClass.simpleName)
            Logger.exception(e)
            throw e
        }

        return uploadResult
    }
}
