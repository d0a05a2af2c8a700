package com.welvono.app

/**
 * Ties a viewport hint to a generation id.
 */
data class GenerationalViewportHint(val generationId: Int, val hint: ViewportHint)
