package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Данные реакции
 *
 * @param reaction Данные реакции
 * @param count Кол-во реакций данного типа
 */
data class ReactionsDto(
    @SerializedName("reaction") val reaction: ReactionDto? = null,
    @SerializedName("count") val count: Int? = null,
)
