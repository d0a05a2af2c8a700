/*
 * Maps a request into the loader's DTO, calls the backend, and turns the answer into one
 * UploadResponse per returned asset. publish and upload share runRequest, which catches any
 * Exception and returns it as ResponseResult.Error instead of throwing.
 */
package com.welvono.app

import com.welvono.platform.services.apis.ContentLoader
import com.welvono.platform.services.models.CreateUgcAudioDto
import com.welvono.platform.services.models.CreateUgcTagModel
import com.welvono.platform.services.models.CreateUgcVideoDto
import com.welvono.platform.services.models.MentionDto
import com.welvono.platform.services.models.NewAssetDto
import com.welvono.platform.services.models.UploadResponseDto

/**
 * Creates the content of a publish on the backend, which answers with the asset to upload and its
 * presigned part URLs.
 */
class ContentLoaderDataSource(private val contentLoader: ContentLoader) {

    /**
     * tags stays null when the request has none, while mentions is always mapped, so an empty
     * mention list is sent as an empty list.
     */
    suspend fun publish(request: CreateUgcVideo): ResponseResult<List<UploadResponse>> = runRequest {
        contentLoader.createUgcVideo(
            CreateUgcVideoDto(
                assets = request.assets.map { NewAssetDto(it.fileSize, it.fileExtension) },
                tags = request.tags?.map { CreateUgcTagModel(name = it) },
                // -1 means the video answers no other video.
                contentParentId = request.parentId.takeIf { it != -1L },
                isPrivate = request.isPrivate,
                mentions = request.mentions.map { MentionDto(nickname = it.nickname, userId = it.userId) },
                description = request.description,
                title = request.title,
                themeId = request.themeId,
                threadPrivacy = request.threadPrivacy,
            )
        )
    }

    /**
     * Sends only the title, the assets and audioTrackId; the audio DTO carries no tags, privacy or
     * parent.
     */
    suspend fun upload(request: CreateUgcAudio): ResponseResult<List<UploadResponse>> = runRequest {
        contentLoader.createUgcAudio(
            CreateUgcAudioDto(
                title = request.title,
                assets = request.assets.map { NewAssetDto(it.fileSize, it.fileExtension) },
                audioTrackId = request.audioTrackId,
            )
        )
    }

    /**
     * Being inline lets the suspend calls inside block run within the calling suspend function.
     */
    private inline fun runRequest(block: () -> UploadResponseDto): ResponseResult<List<UploadResponse>> =
        try {
            val response = block()
            ResponseResult.Success(
                response.assets.orEmpty().map {
                    UploadResponse(
                        uploadUrls = it.uploadUrls.orEmpty(),
                        uploadToken = it.uploadToken.orEmpty(),
                        contentId = it.contentId ?: response.contentId ?: -1L,
                        assetId = it.assetId ?: -1L,
                        loaderId = it.loaderId.orEmpty(),
                        cdnClientId = it.cdnClientId.orEmpty(),
                        cdnId = it.cdnId.orEmpty(),
                        presignedUrls = it.presignedUrls.orEmpty(),
                    )
                }
            )
        } catch (e: Exception) {
            // e.message may be null, so the exception itself is kept for the caller.
            ResponseResult.Error(message = e.message, exception = e)
        }
}
