package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Данные реакции
 *
 * @param id ID
 * @param name Название
 * @param reactionUrl Ссылка на иконку
 */
data class ReactionDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("reactionUrl") val reactionUrl: String? = null,
)
