package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Item collection
 *
 * @param id Identifier
 * @param collectionType Type of collection
 * @param title Title
 * @param description Description (optional, may be null)
 * @param tagId ID of a tag
 * @param fetchType Fetch type
 * @param renderType Render type
 */
data class CollectionDto (

    @field:SerializedName("id")
    val id: Long? = null,

    @field:SerializedName("collectionType")
    val collectionType: CollectionType? = null,

    @field:SerializedName("title")
    val title: String? = null,

    @field:SerializedName("description")
    val description: String? = null,

    @field:SerializedName("tagId")
    val tagId: Long? = null,

    @field:SerializedName("fetchType")
    val fetchType: FetchType? = null,

    @field:SerializedName("renderType")
    val renderType: RenderType? = null

) {

    /**
     * Type of collection
     *
     * Values: PUNCH,CHIPZ,AUDIO_TRACK,TAG,USER,BANNER
     */
    enum class CollectionType(val value: String){

        @SerializedName("PUNCH") PUNCH("PUNCH"),
        @SerializedName("CHIPZ") CHIPZ("CHIPZ"),
        @SerializedName("AUDIO_TRACK") AUDIO_TRACK("AUDIO_TRACK"),
        @SerializedName("TAG") TAG("TAG"),
        @SerializedName("USER") USER("USER"),
        @SerializedName("BANNER") BANNER("BANNER");
    }

    /**
     * Fetch type
     *
     * Values: IDS,TAGS,IS_NEW
     */
    enum class FetchType(val value: String){

        /**
         * Each value string equals its constant's serialized name.
         */
        @SerializedName("IDS") IDS("IDS"),
        @SerializedName("TAGS") TAGS("TAGS"),
        @SerializedName("IS_NEW") IS_NEW("IS_NEW");
    }

    /**
     * Render type
     *
     * Values: DEFAULT,ARTISTS_TOP
     */
    enum class RenderType(val value: String){

        /**
         * An unknown render string deserializes to null rather than failing.
         */
        @SerializedName("DEFAULT") DEFAULT("DEFAULT"),
        @SerializedName("ARTISTS_TOP") ARTISTS_TOP("ARTISTS_TOP");
    }
}
