/*
 * Wraps the user endpoints: public info and lookup by id or nickname, a filtered user list, and
 * the signed-in user's own profile (create, update, avatar upload, deletion and nickname check).
 * Each method is one HTTP request through the base client. DTO bodies are sent as JSON and the
 * avatar as multipart form data.
 */
package com.welvono.platform.services.apis

import com.google.gson.annotations.SerializedName
import com.welvono.platform.services.models.CreateUserDto
import com.welvono.platform.services.models.DeleteUserDto
import com.welvono.platform.services.models.RegisterDto
import com.welvono.platform.services.models.ResponseDtoUserShortOffsetDto
import com.welvono.platform.services.models.UploadAvatarDto
import com.welvono.platform.services.models.UserFullDto
import com.welvono.platform.services.models.UserFullPublicDto
import com.welvono.platform.services.models.UserInfoDto
import com.welvono.platform.services.tools.infrastructure.ApiClient
import okhttp3.OkHttpClient
import java.io.File

/** Users and the profile of the signed-in user. */
class Users(client: OkHttpClient) : ApiClient(client) {
    /**
     * Short info for the user with this id.
     */
    suspend fun info(id: Long): UserInfoDto = request("GET", "users/$id/info")

    /** The signed-in user. */
    suspend fun getUser(): UserFullDto = request("GET", "users/me")

    /**
     * Registers a user, with RegisterDto sent as the JSON body.
     */
    suspend fun createUser(registerDto: RegisterDto): UserFullDto = request("POST", "users", body = registerDto)

    /**
     * PUT sends createUserDto as the JSON body and returns the updated profile.
     */
    suspend fun updateProfile(createUserDto: CreateUserDto): UserFullDto = request("PUT", "users/me", body = createUserDto)

    /**
     * The file goes as a multipart part named avatar, with its content type guessed from the file
     * name.
     */
    suspend fun addAvatar(avatar: File): UploadAvatarDto = request("POST", "users/me/avatar", body = filePart("avatar", avatar))

    /**
     * Each option goes into the query only when given; a Boolean is sent as true or false.
     */
    suspend fun deleteProfile(delayDays: Int? = null, logout: Boolean? = null): DeleteUserDto =
        request("DELETE", "users/me", mapOf("delayDays" to delayDays, "logout" to logout))

    /**
     * sortBy reaches the query through toString, so ESNNICKNAME sends sortBy=NICKNAME.
     */
    suspend fun filter(offset: Int? = null, limit: Int? = null, nickname: String? = null, sortBy: SortBy_filter? = null): ResponseDtoUserShortOffsetDto =
        request("GET", "users", mapOf("offset" to offset, "limit" to limit, "nickname" to nickname, "sortBy" to sortBy))

    /**
     * The nickname becomes a path segment that OkHttp encodes.
     */
    suspend fun getByNickname(nickname: String): UserFullPublicDto = request("GET", "users/nickname/$nickname")

    /** Fails with the reason when the signed-in user may not take the nickname. */
    suspend fun checkNickname(nickname: String): Unit = request("GET", "users/nickname/$nickname/check")

    /**
     * Sort keys for filter; value is the text that reaches the query and the JSON.
     */
    enum class SortBy_filter(val value: String) {
        // Gson uses this name when it serializes the constant.
        @SerializedName("NICKNAME")
        ESNNICKNAME("NICKNAME");

        // parameterToString falls back to toString, so the query carries value rather than the
        // constant name.
        override fun toString(): String = value
    }
}
