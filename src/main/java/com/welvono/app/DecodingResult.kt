/*
 * Holds decoded bitmap frames with one duration value shared by every frame.
 */
package com.welvono.app

import android.graphics.Bitmap

data class DecodingResult(val frames: List<Bitmap>, val frameDuration: Int)
