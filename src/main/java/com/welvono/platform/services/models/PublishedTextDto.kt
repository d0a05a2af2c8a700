package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
 * * Данные опубликованного текста
 *
 * @param id ID текста
 */
data class PublishedTextDto(
    /* ID текста */
    @SerializedName("id") val id: Long? = null,
    @SerializedName("author") val author: UserShortDto? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("useCount") val useCount: Int? = null,
    @SerializedName("createdAt") val createdAt: OffsetDateTime? = null,
    @SerializedName("isNeuralNetworkApplied") val isNeuralNetworkApplied: Boolean? = null,
)
