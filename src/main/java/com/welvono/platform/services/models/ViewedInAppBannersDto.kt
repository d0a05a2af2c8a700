/*
 * Maps JSON banner ids into a Set, so repeated ids collapse.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class ViewedInAppBannersDto(
    @SerializedName("ids") val ids: Set<Long>? = null,
)
