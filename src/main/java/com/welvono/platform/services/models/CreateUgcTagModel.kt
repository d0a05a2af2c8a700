/*
 * Wraps one tag name, which Gson maps to the JSON key name.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class CreateUgcTagModel(
    @SerializedName("name") val name: String
)
