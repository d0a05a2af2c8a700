package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * * Данные ленты укалываний
 *
 * @param feed Список данных укалываний пользователя
 * @param batchId ID последней выдачи
 */
data class PunchFeedResponseDto(
    /* Список данных укалываний пользователя */
    @SerializedName("feed") val feed: List<ContentPunchDto>? = null,
    /* ID последней выдачи */
    @SerializedName("batchId") val batchId: String? = null,
)
