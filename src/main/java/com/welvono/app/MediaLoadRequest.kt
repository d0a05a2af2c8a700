package com.welvono.app

import android.graphics.Bitmap
import android.net.Uri
import android.util.Size

/**
 * What the editor asks the media loader for: a media file by uri, a picture, or a text sticker
 * (isVector), with the id its clip takes on the timeline.
 */
class MediaLoadRequest(
    @JvmField val uri: Uri?,
    @JvmField val id: Int,
    @JvmField val size: Size,
    @JvmField val trackType: MediaQuery,
    @JvmField val isVector: Boolean,
    @JvmField val bitmap: Bitmap? = null,
    @JvmField val text: String? = null,
    @JvmField val textTrackAutoLineWrap: Boolean = false,
    @JvmField val muted: Boolean = false,
    @JvmField val enabled: Boolean = true,
    @JvmField val headers: Map<String, String> = emptyMap(),
)
