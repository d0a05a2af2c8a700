package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Данные кнопки
 *
 * @param imageUrl Ссылка на иконку кнопки
 * @param title Название кнопки
 */
data class RecommenderButtonDto(
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("title") val title: String? = null,
)
