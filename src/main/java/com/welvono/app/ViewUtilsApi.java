/*
 * Implements the ViewUtilsBase operations on a View: transition alpha reads, matrix transforms and
 * bounds changes call the View methods directly, while visibility and transition alpha writes go
 * through ViewVisibilityHelper and ViewAlphaHelper.
 */
package com.welvono.app;

import android.graphics.Matrix;
import android.view.View;

public final class ViewUtilsApi extends ViewUtilsBase {

    @Override
    public final void setVisibility(int i, @androidx.annotation.NonNull View view) {
        ViewVisibilityHelper.apply(i, view);
    }

    @Override
    public final float getTransitionAlpha(@androidx.annotation.NonNull View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public final void setTransitionAlpha(float f, @androidx.annotation.NonNull View view) {
        ViewAlphaHelper.apply(f, view);
    }

    @Override
    public final void transformToGlobal(@androidx.annotation.NonNull View view,
                                        @androidx.annotation.NonNull Matrix matrix) {
        // Rewrites the matrix in place so it maps view-local coordinates to on-screen ones;
        // transformToLocal does the reverse.
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public final void transformToLocal(@androidx.annotation.NonNull View view,
                                       @androidx.annotation.NonNull Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }

    @Override
    public final void setBounds(@androidx.annotation.NonNull View view, int i, int i2, int i3, int i4) {
        // Sets all four edges in one call, in left, top, right, bottom order.
        view.setLeftTopRightBottom(i, i2, i3, i4);
    }
}
