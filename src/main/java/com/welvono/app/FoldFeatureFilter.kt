/*
 * Predicate that keeps sidecar display features of fold or hinge type and rejects all others.
 */
package com.welvono.app

import androidx.window.sidecar.SidecarDisplayFeature

internal object FoldFeatureFilter : (SidecarDisplayFeature) -> Boolean {
    override fun invoke(feature: SidecarDisplayFeature) =
        feature.type == SidecarDisplayFeature.TYPE_FOLD
                || feature.type == SidecarDisplayFeature.TYPE_HINGE
}
