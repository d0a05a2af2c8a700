/*
 * Gson model of a rotated box given as center, width, height and angle floats; each JSON key
 * equals its property name.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class GeometryDto(
    @SerializedName("centerX") val centerX: Float? = null,
    @SerializedName("centerY") val centerY: Float? = null,
    @SerializedName("width") val width: Float? = null,
    @SerializedName("height") val height: Float? = null,
    @SerializedName("angle") val angle: Float? = null,
)
