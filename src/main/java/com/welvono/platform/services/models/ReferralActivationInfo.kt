package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Данные выполнения активации реферального кода
 *
 * @param status статус активации
 */
data class ReferralActivationInfo(
    /* статус активации */
    @SerializedName("status") val status: Status? = null,
) {

    /**
     * статус активации
     */

    enum class Status(val value: String) {

        @SerializedName("EMPTY") EMPTY("EMPTY"),

        @SerializedName("IGNORED") IGNORED("IGNORED"),

        @SerializedName("DONE") DONE("DONE");
    }
}
