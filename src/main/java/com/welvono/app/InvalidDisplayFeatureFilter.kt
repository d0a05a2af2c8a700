/*
 * Returns true for display features to discard: anything that is not a fold, or a fold whose rect
 * has zero width or height.
 */
package com.welvono.app

import androidx.window.sidecar.SidecarDisplayFeature

object InvalidDisplayFeatureFilter : (SidecarDisplayFeature) -> Boolean {
    override fun invoke(feature: SidecarDisplayFeature) =
        feature.type != SidecarDisplayFeature.TYPE_FOLD || feature.rect.width() == 0 || feature.rect.height() == 0
}
