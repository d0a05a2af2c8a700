// Stand-in for the device's hardware-accelerated drawing of a TextureView (the GPU compositor):
// once an attached TextureView has a size, the next frame gives it its SurfaceTexture and tells its
// listener (onSurfaceTextureAvailable), as a device's first draw of the view does. Robolectric
// draws no TextureView, so without this none ever becomes available.
package com.welvono.stubs.device;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(TextureView.class)
public class TextureViewStandIn extends ShadowTextureView {
    @Implementation
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        reflector(TextureViewReflector.class, realView).onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) realView.post(this::firstFrame);
    }

    private void firstFrame() {
        TextureView view = (TextureView) realView;
        int width = view.getWidth();
        int height = view.getHeight();
        if (!view.isAttachedToWindow() || view.getSurfaceTexture() != null || width <= 0 || height <= 0) return;
        SurfaceTexture texture = new SurfaceTexture(false);
        texture.setDefaultBufferSize(width, height);
        ReflectionHelpers.setField(TextureView.class, view, "mSurface", texture);
        TextureView.SurfaceTextureListener listener = view.getSurfaceTextureListener();
        if (listener != null) listener.onSurfaceTextureAvailable(texture, width, height);
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
