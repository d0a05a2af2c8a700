/*
 * Holds a benefit's optional end date, mapped by Gson from the "endDate" key and null when absent.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

/**
 * 혜택 정보
 */


data class BenefitDto (
    /* 종료일 */
    @SerializedName(value = "endDate")
    val endDate: OffsetDateTime? = null

) {
    override fun toString(): String = "BenefitDto(endDate=$endDate)"
}
