/*
 * Describes one notification as Gson reads it from JSON, with each property bound to the JSON key
 * of the same name by its SerializedName annotation. Every property is nullable with a null
 * default, so a key that is absent from the payload leaves that property null rather than failing
 * the parse. The notificationType property is read through the SerializedName names declared on
 * NotificationType.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor on the JVM, and Gson can use it to build an instance. Its equals, hashCode and copy
 * come from the data class and cover all fifteen properties.
 */
data class NotificationFullDto (

    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("options")
    val options: BannerOptionsDto? = null,
    @SerializedName("createdAt")
    val createdAt: OffsetDateTime? = null,
    @SerializedName("updatedAt")
    val updatedAt: OffsetDateTime? = null,
    @SerializedName("listAssets")
    val listAssets: List<AssetDto>? = null,
    @SerializedName("cover")
    val cover: String? = null,
    @SerializedName("notificationType")
    val notificationType: NotificationType? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("isNew")
    val isNew: Boolean? = null,
    @SerializedName("targetUri")
    val targetUri: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("users")
    val users: List<UserShortDto>? = null,
    @SerializedName("totalUserCount")
    val totalUserCount: Int? = null,
    @SerializedName("iconsUrls")
    val iconsUrls: List<String>? = null,
    @SerializedName("threadPrivacy")
    val threadPrivacy: ThreadPrivacyInfo? = null
)
