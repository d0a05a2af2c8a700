package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Данные укалывания с ачивкой
 *
 * @param punch данные укалывания
 * @param award данные обновленной ачивки
 */
data class PunchWithAwardDto(
    /* данные укалывания */
    @SerializedName("punch") val punch: ContentPunchDto? = null,
    /* данные ачивки  */
    @SerializedName("award") val award: AwardDto? = null,
)
