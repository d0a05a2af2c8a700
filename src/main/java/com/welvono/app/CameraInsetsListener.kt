/*
 * Adapts a window-insets callback to a camera fragment. Each call hands the insets and the view's
 * initial padding to the fragment.
 */
package com.welvono.app

import android.graphics.Rect
import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.welvono.features.record.camera.base.BaseCameraFragment

// Camera-specific insets listener that receives calculated insets
class CameraInsetsListener(private val fragment: BaseCameraFragment) :
    Function3<View, WindowInsetsCompat, Rect, WindowInsetsCompat> {

    override fun invoke(
        v: View,
        insets: WindowInsetsCompat,
        initialPadding: Rect
    ): WindowInsetsCompat {
        fragment.applyWindowInsets(insets, initialPadding)
        // The view argument is ignored, and the insets are returned unchanged.
        return insets
    }
}
