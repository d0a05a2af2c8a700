package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Модель ответа на сохранение тегов
 *
 * @param conflictingTags список конфликтных_тегов
 * @param errorMessageUi сообщение об ошибки
 */
data class ConflictingTagsDto (

    @SerializedName("conflictingTags") val conflictingTags: List<String>? = null,
    @SerializedName("errorMessageUi") val errorMessageUi: String? = null
)
