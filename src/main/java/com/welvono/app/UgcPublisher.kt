/*
 * Sends a finished post to the backend in one of two ways. publish creates text-only content,
 * while publishWithMedia turns the media path into a URI, measures the file and hands everything
 * to a new MediaUploader. Both read the shared PublishState for the parent id and output mentions,
 * so that state must be filled before either is called.
 */
package com.welvono.app

import android.content.Context
import android.net.Uri
import com.welvono.platform.services.models.ThreadPrivacyDto
import java.io.File

/**
 * Publishes one session: creates its content on the backend and, for a video, queues the upload
 * of the file to the presigned URLs that the backend answers with.
 */
class UgcPublisher(
    private val context: Context,
    private val publishRepository: ContentUploader,
    private val publishState: PublishState,
) {
    /**
     * Sends an empty asset list. The same text fills both the title and the description, and
     * joinId becomes the theme id.
     */
    suspend fun publish(
        threadType: String?,
        userIds: List<Long>?,
        text: String,
        joinId: Long?,
        tags: List<String>,
    ): ResponseResult<*> = publishRepository.contentLoaderDataSource.publish(
        CreateUgcVideo(
            title = text,
            assets = emptyList(),
            mentions = publishState.outputMentions,
            parentId = publishState.parentId,
            threadPrivacy = threadPrivacy(threadType, userIds),
            description = text,
            themeId = joinId,
            tags = tags,
        )
    )

    suspend fun publishWithMedia(
        joinId: Long?,
        mediaPath: String,
        threadType: String?,
        text: String,
        sourceUris: List<String>,
        userIds: List<Long>?,
        tags: List<String>,
    ): ResponseResult<*> {
        // A bare path such as /data/x.mp4 has no scheme, so it is wrapped as a file URI; strings
        // that already carry a scheme are kept as parsed.
        val uri = Uri.parse(mediaPath).let { if (it.scheme == null) Uri.fromFile(File(mediaPath)) else it }
        // The size comes from the content resolver's asset descriptor; when the resolver returns
        // null, 0 is sent as the size.
        val fileSize = context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: 0L
        val result = MediaUploader(context, publishRepository, publishState).upload(
            assetUri = uri,
            fileSize = fileSize,
            title = text,
            parentId = publishState.parentId,
            audioMediaId = -1L,
            audioSegments = publishState.outputMentions,
            audioReplyPermission = threadType,
            audioMentions = userIds,
            audioCategory = text,
            audioTrimIndex = joinId,
            audioPrivacyFlags = tags,
        )
        return result as ResponseResult<*>
    }

    /**
     * A null or empty threadType sends no privacy settings. Any other value must match a
     * ReplyPermissionType name exactly, or valueOf throws IllegalArgumentException.
     */
    private fun threadPrivacy(threadType: String?, userIds: List<Long>?) =
        if (threadType.isNullOrEmpty()) null
        else ThreadPrivacyDto(
            replyPermissionType = ThreadPrivacyDto.ReplyPermissionType.valueOf(threadType),
            usersAllowedToReply = userIds,
        )
}
