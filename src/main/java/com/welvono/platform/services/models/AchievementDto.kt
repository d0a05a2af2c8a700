/*
 * Holds one achievement as Gson maps it: its tag, earned and unearned images, the date window it
 * is active, its text, a link and an enabled flag.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
 * Every property is nullable and defaults to null, so a JSON key that is absent decodes to null
 * and callers must null-check each field.
 */
data class AchievementDto(

    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("tagId")
    val tagId: Long? = null,

    @SerializedName("earnedImageUrl")
    val earnedImageUrl: String? = null,

    @SerializedName("unearnedImageUrl")
    val unearnedImageUrl: String? = null,

    @SerializedName("startDate")
    val startDate: OffsetDateTime? = null,

    @SerializedName("endDate")
    val endDate: OffsetDateTime? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("link")
    val link: String? = null,

    @SerializedName("enabled")
    val enabled: Boolean? = null

)
