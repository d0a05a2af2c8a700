/*
 * Gson-mapped sorting config that holds an id, a label and a default direction.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class BeatSortingConfig(
    @field:SerializedName("configId") val configId: String? = null,
    @field:SerializedName("label") val label: String? = null,
    @field:SerializedName("defaultSort") val defaultSort: DefaultSort? = null,
) {
    /**
     * Gson reads only "ASC" or "DESC" here; any other string leaves defaultSort null.
     */
    enum class DefaultSort(val value: String) {
        @SerializedName("ASC")
        ASC("ASC"), @SerializedName("DESC")
        DESC("DESC");
    }

}
