package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Тело запроса для создания задачи генерации
 */
data class CreateGenerationTaskDto(
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("style")
    val style: String? = null,
    @SerializedName("mood")
    val mood: List<String>? = null,
    @SerializedName("genre")
    val genre: List<String>? = null,
    @SerializedName("punchify")
    val punchify: Boolean? = null,
    @SerializedName("extra")
    val extra: List<String>? = null,
    @SerializedName("beat_title")
    val beatTitle: String? = null
)
