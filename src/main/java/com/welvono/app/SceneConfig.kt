/*
 * Pairs a scene's timeline clips with its optional bounds.
 */
package com.welvono.app

data class SceneConfig(
    val tracks: List<TimelineClip>,
    val bounds: TimelineBounds?
)
