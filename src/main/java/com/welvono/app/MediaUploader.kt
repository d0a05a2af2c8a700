package com.welvono.app

import android.content.Context
import android.net.Uri
import com.welvono.platform.services.models.ThreadPrivacyDto
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaUploader(
    private val context: Context,
    private val publishRepository: ContentUploader,
    private val sessionState: PublishState
) {
    var source: Long = sessionState.parentTitle

    suspend fun upload(
        assetUri: Uri,
        fileSize: Long,
        title: String?,
        parentId: Long,
        audioMediaId: Long,
        audioSegments: List<AudioSegment>?,
        audioReplyPermission: String?,
        audioMentions: List<AudioMention>?,
        audioCategory: String?,
        audioTrimIndex: Long?,
        audioPrivacyFlags: List<String>?
    ): Any {
        AppLogger.tag(MediaUploader::class.java.simpleName)
        AppLogger.debug("upload: size = $fileSize")

        // -1 means there is no existing media, so a new thread is published with segments, parent
        // and privacy. Otherwise only the title and size are uploaded.
        val uploadResult = if (audioMediaId != -1L) {
            publishRepository.contentLoaderDataSource.upload(
                UploadRequest(
                    title = title,
                    assets = listOf(NewAsset(sizeBytes = fileSize.toInt())),
                    mediaId = audioMediaId
                )
            )
        } else {
            // A null or empty permission sends none. Otherwise the name must match a
            // ReplyPermissionType constant, or valueOf throws.
            publishRepository.contentLoaderDataSource.publish(
                PublishRequest(
                    title = title,
                    assets = listOf(NewAsset(sizeBytes = fileSize.toInt())),
                    segments = audioSegments,
                    parentId = parentId,
                    replyPermission = if (audioReplyPermission.isNullOrEmpty()) null
                    else ThreadPrivacyDto(
                        permissionType = ThreadPrivacyDto.ReplyPermissionType.valueOf(audioReplyPermission),
                        star = audioMentions
                    ),
                    category = audioCategory,
                    trimIndex = audioTrimIndex,
                    privacyFlags = audioPrivacyFlags
                )
            )
        }

        // Non-success results are returned unchanged. Only Error is logged, with fallback text
        // when its message is null.
        if (uploadResult !is ApiResult.Success) {
            if (uploadResult is ApiResult.Error) {
                val errorMsg: String? = uploadResult.message
                AppLogger.tag(javaClass.simpleName)
                AppLogger.error(errorMsg ?: "Response Result is Error")
            }
            return uploadResult
        }

        val uploadData: List<*> = uploadResult.data

        // Enqueue failures are logged and swallowed, so the caller still receives the successful
        // result.
        try {
            val scope: CoroutineContext = Dispatchers.IO
            withContext(scope, EnqueueUploadJob(this, assetUri, uploadData))
        } catch (e: Exception) {
            AppLogger.tag(uploadData.javaClass.simpleName)
            AppLogger.exception(e)
        }

        return uploadResult
    }
}
