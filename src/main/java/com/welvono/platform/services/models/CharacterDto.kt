/*
 * Describes a user's character appearance as one nullable string per slot, from hair through
 * glasses, tied to a user ID; Gson maps each field to the JSON key of the same name, and any key
 * missing from the input leaves that field null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * 캐릭터
 *
 * @param userId 사용자 ID
 */


data class CharacterDto (
    /* 사용자 ID */
    @SerializedName(value = "userId")
    val userId: Long? = null,

    @SerializedName(value = "hair")
    val hair: String? = null,

    @SerializedName(value = "face")
    val face: String? = null,

    @SerializedName(value = "accessory")
    val accessory: String? = null,

    @SerializedName(value = "cloth")
    val cloth: String? = null,

    @SerializedName(value = "pants")
    val pants: String? = null,

    @SerializedName(value = "shoes")
    val shoes: String? = null,

    @SerializedName(value = "body")
    val body: String? = null,

    @SerializedName(value = "headphones")
    val headphones: String? = null,

    @SerializedName(value = "glasses")
    val glasses: String? = null

) {
    /**
     * Prints all ten fields in declaration order, userId first.
     */
    override fun toString(): String = "CharacterDto(userId=$userId, hair=$hair, face=$face, accessory=$accessory, cloth=$cloth, pants=$pants, shoes=$shoes, body=$body, headphones=$headphones, glasses=$glasses)"
}
