/*
 * Pairs a person's id with a name; both may be null.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class PersonDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("name") val name: String? = null,
)
