package com.welvono.app

import android.content.Context

/**
 * The context whose content resolver tells the media loader the type of a content uri.
 */
class MediaContentTypeResolver(val context: Context)
