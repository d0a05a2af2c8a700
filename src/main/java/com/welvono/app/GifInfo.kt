package com.welvono.app

import android.util.Size

/** A GIF as the editor loads it: its frame size and its decoded frames. */
data class GifInfo(val size: Size, val decodedGif: DecodedGif)
