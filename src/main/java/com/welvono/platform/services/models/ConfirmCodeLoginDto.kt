package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Модель для проверки кода
 *
 * @param deviceUuid Идентификатор устройства
 * @param phoneNumber Телефон
 * @param code Код подтверждения
 */
data class ConfirmCodeLoginDto (

    @SerializedName("deviceUuid") val deviceUuid: String,
    @SerializedName("phoneNumber") val phoneNumber: String,
    @SerializedName("code") val code: String
)
