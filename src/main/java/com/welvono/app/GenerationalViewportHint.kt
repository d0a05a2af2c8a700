/*
 * Pairs a paging ViewportHint with the generation id it belongs to.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import androidx.paging.ViewportHint

internal data class GenerationalViewportHint(val generationId: Int, val hint: ViewportHint)
