/*
 * A GIF's decoded frames, with one duration shared by all frames.
 */
package com.welvono.app

import android.graphics.Bitmap

data class DecodedGif(val frames: List<Bitmap>, val frameDuration: Int)
