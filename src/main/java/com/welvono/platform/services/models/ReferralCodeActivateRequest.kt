package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * * Данные активации реферальной ссылки
 *
 * @param code Реферальный код
 */
data class ReferralCodeActivateRequest(
    /* Реферальный код */
    @SerializedName("code") val code: String? = null,
)
