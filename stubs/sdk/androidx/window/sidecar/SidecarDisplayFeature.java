// Stand-in: androidx.window's sidecar display feature (androidx.window:window-sidecar, which the
// device's OEM library provides at run time and Maven Central does not serve). Only the members
// that the copied window filters (FoldFeatureFilter, InvalidDisplayFeatureFilter,
// NonZeroRectFilter) read.
package androidx.window.sidecar;

import android.graphics.Rect;

public final class SidecarDisplayFeature {
    public static final int TYPE_FOLD = 1;
    public static final int TYPE_HINGE = 2;

    private final Rect mRect = new Rect();
    private int mType;

    public Rect getRect() { return mRect; }
    public int getType() { return mType; }
}
