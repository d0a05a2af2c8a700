package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Метаданные опубликованного текста
 *
 * @param id ID
 * @param textSubtype Подтип текста
 * @param author Данные автора или null если автор удален
 */
data class PublishedTextMetadataDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("textSubtype") val textSubtype: TextSubtype? = null,
    @SerializedName("author") val author: UserShortDto? = null,
) {

    /**
     * Подтип текста
     */

  enum class TextSubtype(val value: String) {

    @SerializedName("PLAIN") PLAIN("PLAIN"),

    @SerializedName("WITH_TIMINGS") WITH_TIMINGS("WITH_TIMINGS");
  }
}
