/*
 * Describes a period by id plus start and stop times; absent JSON fields stay null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

data class PeriodDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("startDate") val startDate: OffsetDateTime? = null,
    @SerializedName("stopDate") val stopDate: OffsetDateTime? = null,
)
