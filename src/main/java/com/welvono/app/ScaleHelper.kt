package com.welvono.app

/** Factors that map view pixels to the scene's -1..1 range. */
class ScaleHelper {
    var scaleX = 1f
    var scaleY = 1f
}
