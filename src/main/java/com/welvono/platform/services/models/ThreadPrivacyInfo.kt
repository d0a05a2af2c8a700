/*
 * Reports, as Gson-mapped JSON, the thread's reply mode, whether replying and viewing are allowed,
 * and short profiles of users permitted to reply or view.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Its nested ReplyPermissionType is a separate type from ThreadPrivacyDto's, so passing a mode
 * between the two needs mapping by name or value.
 */
data class ThreadPrivacyInfo(

    @SerializedName("replyPermissionType")
    val replyPermissionType: ReplyPermissionType? = null,

    @SerializedName("replyAllowed")
    val replyAllowed: Boolean? = null,

    @SerializedName("usersAllowedReply")
    val usersAllowedReply: List<UserShortDto>? = null,

    @SerializedName("viewAllowed")
    val viewAllowed: Boolean? = null,

    @SerializedName("usersAllowedView")
    val usersAllowedView: List<UserShortDto>? = null
) {


    /**
     * Types of permission for reply on a thread
     * Values: PUBLIC,PRIVATE_THREAD,AUTHORS,PRIVATE_REPEAT
     */
    enum class ReplyPermissionType(val value: String) {
        @SerializedName("PUBLIC") PUBLIC(value = "PUBLIC"),
        @SerializedName("AUTHORS") AUTHORS(value = "AUTHORS"),
        @SerializedName("PRIVATE_REPEAT") PRIVATE_REPEAT(value = "PRIVATE_REPEAT"),
        @SerializedName("PRIVATE_THREAD") PRIVATE_THREAD(value = "PRIVATE_THREAD");
    }

}
