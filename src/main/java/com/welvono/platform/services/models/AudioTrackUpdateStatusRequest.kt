/*
 * Request body holding one content status, serialized under the key "contentStatus".
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

data class AudioTrackUpdateStatusRequest(
    @SerializedName("contentStatus") val contentStatus: ContentStatusType
)
