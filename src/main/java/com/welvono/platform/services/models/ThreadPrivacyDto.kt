/*
 * Describes who may reply to and view a thread, mapped to JSON through Gson. It holds a required
 * reply mode and optional friend flags, plus user-id lists that include or exclude people.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * replyPermissionType has no default, so every Kotlin construction must name a mode. The other
 * fields may stay null.
 */
data class ThreadPrivacyDto(

    @SerializedName("replyPermissionType")
    val replyPermissionType: ReplyPermissionType,

    @SerializedName("allFriendsAllowedToReply")
    val allFriendsAllowedToReply: Boolean? = null,

    @SerializedName("usersAllowedToReply")
    val usersAllowedToReply: List<Long>? = null,

    @SerializedName("excludeFriendsToReply")
    val excludeFriendsToReply: List<Long>? = null,

    @SerializedName("allFriendsAllowedToView")
    val allFriendsAllowedToView: Boolean? = null,

    @SerializedName("usersAllowedToView")
    val usersAllowedToView: List<Long>? = null,

    @SerializedName("excludeFriendsToView")
    val excludeFriendsToView: List<Long>? = null
) {

    /**
     * Types of permission for reply on a thread
     * Values: PUBLIC,PRIVATE_THREAD,AUTHORS,PRIVATE_REPEAT
     */
    enum class ReplyPermissionType(val value: String) {
        /**
         * Each constant's SerializedName matches its name and value, so the JSON string and the
         * Kotlin name stay identical.
         */
        @SerializedName("PUBLIC") PUBLIC(value = "PUBLIC"),
        @SerializedName("AUTHORS") AUTHORS(value = "AUTHORS"),
        @SerializedName("PRIVATE_REPEAT") PRIVATE_REPEAT(value = "PRIVATE_REPEAT"),
        @SerializedName("PRIVATE_THREAD") PRIVATE_THREAD(value = "PRIVATE_THREAD");
    }


}
