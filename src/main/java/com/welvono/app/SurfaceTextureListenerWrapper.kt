/*
 * Wraps a TextureView's existing surface texture listener: on construction it captures that
 * listener, installs itself and then forwards each callback to the captured one. If the view has
 * no listener, or already has a wrapper, nothing is captured and the view's listener is left as it
 * is.
 */
package com.welvono.app

import android.graphics.SurfaceTexture
import android.view.TextureView

open class SurfaceTextureListenerWrapper(
    textureView: TextureView,
) : TextureView.SurfaceTextureListener {

    val surfaceTextureListener: TextureView.SurfaceTextureListener? = textureView.surfaceTextureListener?.let {
        if (it is SurfaceTextureListenerWrapper)
            null
        else it
    }?.also {
        textureView.surfaceTextureListener = this
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surfaceTextureListener?.onSurfaceTextureAvailable(texture, width, height)
    }

    final override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        // With no captured listener it returns true, which tells TextureView it may release the
        // SurfaceTexture.
        return surfaceTextureListener?.onSurfaceTextureDestroyed(texture) ?: true
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
        surfaceTextureListener?.onSurfaceTextureSizeChanged(texture, width, height)
    }

    final override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
        surfaceTextureListener?.onSurfaceTextureUpdated(texture)
    }
}
