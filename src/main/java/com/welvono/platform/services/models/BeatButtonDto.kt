/*
 * Describes a beat button that can carry a Functional kind, a recommender, a compilation and
 * free-form string attributes, all nullable and parsed by Gson.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * attributes is a plain string-to-string map, so its extra key/value pairs have no fixed schema,
 * and callers must handle a null map.
 */
data class BeatButtonDto(

    @SerializedName(value = "id") val id: Long? = null,

    @SerializedName(value = "functional") val functional: Functional? = null,

    @SerializedName(value = "recommender") val recommender: RecommenderButtonDto? = null,

    @SerializedName(value = "compilation") val compilation: BeatCompilationDto? = null,

    @SerializedName(value = "attributes") val attributes: Map<String,String>? = null
) {

    /**
     * Values: IMPORT_BEAT,IMPORT_VIDEO,RECORD_WITHOUT_BEAT,FAVORITES,RECOMMENDATION,LAST_BEAT,FAQ,CUSTOM
     */

    enum class Functional(val value: String) {
        @SerializedName("IMPORT_BEAT")
        IMPORT_BEAT("IMPORT_BEAT"),

        @SerializedName("IMPORT_VIDEO")
        IMPORT_VIDEO("IMPORT_VIDEO"),

        @SerializedName("RECORD_WITHOUT_BEAT")
        RECORD_WITHOUT_BEAT("RECORD_WITHOUT_BEAT"),

        @SerializedName("FAVORITES")
        FAVORITES("FAVORITES"),

        @SerializedName("RECOMMENDATION")
        RECOMMENDATION("RECOMMENDATION"),

        @SerializedName("LAST_BEAT")
        LAST_BEAT("LAST_BEAT"),

        @SerializedName("FAQ")
        FAQ("FAQ"),

        @SerializedName("CUSTOM")
        CUSTOM("CUSTOM")
    }
}
