package com.welvono.platform.services.apis

import com.welvono.platform.services.models.CreateUgcAudioDto
import com.welvono.platform.services.models.CreateUgcVideoDto
import com.welvono.platform.services.models.UploadResponseDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient

/** Loading of new content. */
class ContentLoader(client: OkHttpClient) : ApiClient(client) {
    /** Creates a video post; the answer carries its asset and the presigned part URLs. */
    suspend fun createUgcVideo(createUgcVideoDto: CreateUgcVideoDto): UploadResponseDto =
        request("POST", "contents/ugc/video", body = createUgcVideoDto)

    suspend fun createUgcAudio(createUgcAudioDto: CreateUgcAudioDto): UploadResponseDto =
        request("POST", "contents/ugc/audio", body = createUgcAudioDto)
}
