/*
 * Predicate that keeps a sidecar display feature unless its rectangle has zero width and zero
 * height.
 */
package com.welvono.app

import androidx.window.sidecar.SidecarDisplayFeature

object NonZeroRectFilter : Function1<SidecarDisplayFeature, Boolean> {
    override fun invoke(p1: SidecarDisplayFeature): Boolean {
        return (p1.rect.width() != 0) || (p1.rect.height() != 0)
    }
}
