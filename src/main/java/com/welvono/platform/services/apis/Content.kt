/*
 * Calls the content endpoints: reading one video, paging the videos of a given or the signed-in
 * user, reply counts, downloads, status changes and cover uploads. Subtype filters use enums whose
 * toString and Gson names give the wire value.
 */
package com.welvono.platform.services.apis

import com.google.gson.annotations.SerializedName
import com.welvono.platform.services.models.ContentChipzDto
import com.welvono.platform.services.models.ContentStatusDto
import com.welvono.platform.services.models.ResponseWithOffsetDtoChipzWithParentDto
import com.welvono.platform.services.models.ResponseWithOffsetDtoContentChipzDto
import com.welvono.platform.services.models.UgcDownloadResponse
import com.welvono.platform.services.models.UgcRepliesCountDto
import com.welvono.platform.services.models.UploadCoverDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient
import java.io.File

/** Videos: single items, the videos of a user, replies, downloads and covers. */
class Content(client: OkHttpClient) : ApiClient(client) {
    suspend fun getVideoUserById(id: Long): ContentChipzDto = request("GET", "contents/$id")

    /**
     * userId goes into the path; limit, offset and the optional subtype filter are query values.
     */
    suspend fun byUserIdVideo(
        userId: Long,
        limit: Int? = null,
        offset: Int? = null,
        contentSubtype: ContentSubtype_byUserIdVideo? = null,
    ): ResponseWithOffsetDtoChipzWithParentDto = request(
        "GET", "contents/video/users/$userId",
        mapOf("limit" to limit, "offset" to offset, "contentSubtype" to contentSubtype),
    )

    /** The videos of the signed-in user. */
    suspend fun byUserVideo(
        limit: Int? = null,
        offset: Int? = null,
        contentSubtype: ContentSubtype_byUserVideo? = null,
    ): ResponseWithOffsetDtoChipzWithParentDto = request(
        "GET", "contents/video/users/me",
        mapOf("limit" to limit, "offset" to offset, "contentSubtype" to contentSubtype),
    )

    /** The replies posted to a video. */
    suspend fun getChilds(id: Long, offset: Int? = null, limit: Int? = null): ResponseWithOffsetDtoContentChipzDto =
        request("GET", "contents/$id/childs", mapOf("offset" to offset, "limit" to limit))

    /**
     * Returns only the count DTO for the content's replies, not the replies themselves.
     */
    suspend fun getUgcRepliesCountDto(id: Long): UgcRepliesCountDto = request("GET", "contents/$id/replies-count")

    /**
     * Returns the server's UgcDownloadResponse for the content id.
     */
    suspend fun downloadUgc(id: Long): UgcDownloadResponse = request("GET", "contents/$id/download")

    /** Sets the video's status; UNPUBLISHED takes it out of every listing (ProfileRepository2Impl). */
    suspend fun updateContentStatus(id: Long, contentStatusDto: ContentStatusDto): Unit =
        request("PATCH", "contents/$id/status", body = contentStatusDto)

    /**
     * Unlike the other calls here, the body is a file part named cover built by filePart, not a
     * DTO.
     */
    suspend fun contentCover(id: Long, cover: File): UploadCoverDto =
        request("POST", "contents/$id/cover", body = filePart("cover", cover))

    enum class ContentSubtype_byUserIdVideo(val value: String) {
        // Gson maps this constant to "original"; ESNrepeat below maps to "repeat".
        @SerializedName("original")
        ESNoriginal("original"),
        @SerializedName("repeat")
        ESNrepeat("repeat");

        // Gives the wire value, so formatting the constant yields "original" or "repeat", not the
        // constant name.
        override fun toString(): String = value
    }

    /**
     * For the signed-in user's videos only the original subtype is offered.
     */
    enum class ContentSubtype_byUserVideo(val value: String) {
        @SerializedName("original")
        ESNoriginal("original");

        override fun toString(): String = value
    }
}
